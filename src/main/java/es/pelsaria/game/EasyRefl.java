package es.pelsaria.game;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.AnnotatedType;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Help-Class to find out, what attributes and method are in a class where a
 * string represent the classname.
 *
 */

public class EasyRefl {
	
	/**
	 * Return if the class class name exists
	 * @param classname
	 * @return 1=class exists, 0=class does not exists (classname not found), -1= deps fehlen
	 */
	public static int classExists(final String classname) {
    	// A missing class throws ClassNotFoundException and gives 0. NoClassDefFoundError is an
    	// Error, not an Exception, so it needs its own catch; it gives -1.
    	try {
    		Class.forName(classname);
    		return 1; //class existiert
    	}
    	catch(Exception e) {
    		return 0;
    	}
    	catch(NoClassDefFoundError ncdfe) {
    		return -1;
    	}
    }
	
	/**
	 * Both lookup failures give null, so callers must check before using the class.
	 */
	public static Class getClass(final String classname) {
		try {
            return Class.forName(classname);
        }
        catch(Exception e) {
            return null;
        }
        catch(NoClassDefFoundError ncdfe) {
            return null;
        }
	}
	
	/**
	 * Gives to a class if an attribute with the given name exists.
	 * @param c
	 * @param attributename
	 * @param datatype simple name of the expected type
	 * @return -1 = attribute name exits, but datatype incorrect, 
	 * 			-2 = datatype is in order but attribute is not private,
	 * 			1 = attribute exists and is private (ok), 
	 * 			0 = attribute does not exists,
	 */
	public static int attributeExists(final Class c, final String attributename, final String datatype) {
		// Only fields declared in c itself are searched, not inherited ones.
		Field[] fields = c.getDeclaredFields(); //alle deklarierten Attribute
		for(Field field : fields) {
			if(field.getName().equals(attributename)) {
				// The type is compared by simple name, so "String" matches java.lang.String. The
				// type check comes first, so a wrong type on a non-private field gives -1, not -2.
				if(!field.getType().getSimpleName().equals(datatype)) 
					return -1;
				
				if(!Modifier.isPrivate(field.getModifiers()))
					return -2;
				
				return 1;
			}
		}
		
		return 0;
	}
		
	/**
	 * Gives to a class if an attribute with the given name exists.
	 * @param c
	 * @param attributename
	 * @param ignorecase
	 * @return true = attribute exists, 
	 * 			false = attribute does not exists
	 */
	public static boolean attributeExists(final Class c, final String attributename, final boolean ignorecase) {
		Field[] fields = c.getDeclaredFields(); //alle deklarierten Attribute
		for(Field field : fields) {
			// With ignorecase both sides are lowercased, so "Name" matches "name".
			if(ignorecase == false && field.getName().equals(attributename))
				return true;
			else if(ignorecase == true && field.getName().toLowerCase().equals(attributename.toLowerCase()))
				return true;
		}
		
		return false;
	}
	
	public static int getAttributeCount(final Class c) {
		// Counts every declared field, private and static ones included, but none inherited.
		return c.getDeclaredFields().length;
	}
	
	public static String methodsReturnType(final Class c, final String methodname, final Class[] params) {
		try {
			// Null params looks up the method without parameters. Type names are fully qualified,
			// e.g. "java.lang.String" or "int". A missing method gives an empty string.
			Method m = c.getDeclaredMethod(methodname, params);
			return m.getAnnotatedReturnType().getType().getTypeName();
		} catch (NoSuchMethodException e) {
		}
			
		return "";
	}
	
	/**
	 * 
	 * @param c
	 * @param methodname
	 * @param params
	 * @return true if the declared method is public, false if it is not public or does not exist
	 */
	public static boolean methodIsPublic(final Class c, final String methodname, final Class[] params) {
		try {
			Method m = c.getDeclaredMethod(methodname, params);
			return Modifier.isPublic(m.getModifiers());
		} catch (NoSuchMethodException e) {
		}
			
		return false;
	}
	
	public static boolean methodIsPrivate(final Class c, final String methodname, final Class[] params) {
		try {
			Method m = c.getDeclaredMethod(methodname, params);
			// False both for a non-private method and for a missing one.
			return Modifier.isPrivate(m.getModifiers());
		} catch (NoSuchMethodException e) {
		}
			
		return false;
	}
	
	public static String methodsReturnType(final Class c, final String methodname) {
		return EasyRefl.methodsReturnType(c, methodname, null);
	}
	
	/**
	 * Gives to a class if a public method with the given name exists.
	 * Parameter types are not checked.
	 * @param c
	 * @param methodname
	 * @param ignorecase
	 * @return true = method name exists, false = method name not exists
	 */
	public static boolean methodWithNameExists(final Class c, final String methodname, final boolean ignorecase) {
        // getMethods also lists public methods inherited from Object, so a name like toString is
        // always found.
        Method[] ms = c.getMethods();
		for(Method m : ms) {
			if(ignorecase == false && m.getName().equals(methodname))
				return true;
			else if(ignorecase == true && m.getName().toLowerCase().equals(methodname.toLowerCase()))
					return true;
		}
		return false;
    }
	
	public static String getMethodParamAsString(final Class c, final String methodname) {
        Method[] ms = c.getMethods();
		for(Method m : ms) {
			// With overloads, the first match in getMethods order wins, and that order is not
			// fixed. Example: (int, java.lang.String) gives "int, String". No parameters gives "",
			// and no such method gives null.
			if(m.getName().equals(methodname)) {
				AnnotatedType[] a = m.getAnnotatedParameterTypes();
				String res = "";
				for(int i=0; i<a.length; i++)
					res += a[i].getType().getTypeName()+", ";
				if(res.length()>=2)
					return res.substring(0,res.length()-2).replaceAll("java.lang.", "");
				else
					return res;
			}
		}
		return null;
    }
	
	/**
	 * Gives to a class how many public constructors exists.
	 * @param c
	 * @return 0 = no constructor, 1 = one contructor, n = n constructorcount
	 */
	public static int constructorsCount(final Class c) {
		// Non-public constructors are not counted.
		return c.getConstructors().length;
	}
	
	public static boolean containsDefaultConstructor(final String className) {
		// Reads className + ".java" relative to the working directory. Whitespace is removed
		// first, so "Foo ( )" matches "Foo()". A missing or unreadable file gives false.
		String constructorPattern = className + "()";
		
		try (BufferedReader reader = new BufferedReader(new FileReader(className + ".java"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.replaceAll("\\s", "");
				if (line.contains(constructorPattern)) {
					return true;
				}
			}
		} catch (IOException e) {
		}
		
		return false;
	}
	 
	 /**
	 * Counts the extra-defined-Methods in Klasse c.
	 * @param c
	 * @return 0 = keine eigenen Methoden, 1 = eine eigene Methode, n = Anzahl A der eigenen Methoden
	 */
	public static int methodsCount(final Class c) {
		// Example: a class with getX, setX and an overridden toString has 9 + 2 = 11 public
		// methods, giving 2. The override replaces Object's entry and is not counted. Public
		// methods from other superclasses are counted.
		return c.getMethods().length-Object.class.getMethods().length;
	}
	 
	/**
	 * Creates an object of class type
	 * @param c
	 * @return the new object, or null if it could not be created
	 */
	 public static Object createObject(final Class c) {
			try {
				// Needs an accessible no-argument constructor. Any failure, including an exception
				// from the constructor, gives null.
				return c.newInstance();
			} catch (InstantiationException e) {
				return null;
			} catch (IllegalAccessException e) {
				return null;
			} catch (Exception e) {
				return null;
			}
	 }
	 
	 /**
	  * 
	  * @param c
	  * @param parameterTypes    <code>Class[] parameterTypes = new Class[] {int.class, String.class};</code>
	  * @param parameterValues                     <code>Object[] parameterValues = new Object[] {3, "2"};</code>
	  * @return the new object, or null if it could not be created
	  */
	 public static Object createObject(final Class c, final Class[] parameterTypes, final Object[] parameterValues) {
			try {
				// Parameter types must match exactly, so int.class does not find a constructor
				// taking Integer. Non-public constructors are found but cannot be called here,
				// which gives null.
				return c.getDeclaredConstructor(parameterTypes).newInstance(parameterValues);
			} catch (InstantiationException e) {
				return null;
			} catch (IllegalAccessException e) {
				return null;
			} catch (Exception e) {
				return null;
			}
	 }
	
	/**
     * Return the value of a declared attribute of the object o.
     * 
     * @param o
     * @param attribute
     * @return attribut as object, or an empty string on failure
     */
    public static Object getAttributeValue(final Object o, final String attribute) {
    	try {
        	// Only the runtime class's own fields are found, not inherited ones.
        	Field field = o.getClass().getDeclaredField(attribute);
        	
        	if(!Modifier.isPublic(field.getModifiers()))
        		field.setAccessible(true);
        	
        	return field.get(o);
    	} catch (Exception e) {
			
		}
    	
    	// An empty string marks failure, so it cannot be told apart from a field holding "".
    	return "";
    }
    
    public static boolean setAttributeValue(final Object o, final String attribute, final Object attributValue) {
    	try {
        	Field field = o.getClass().getDeclaredField(attribute);
        	
        	if(!Modifier.isPublic(field.getModifiers()))
        		field.setAccessible(true);
        	
        	// Wrapper values are unwrapped for primitive fields, e.g. Integer 17 into an int. An
        	// incompatible value gives false.
        	field.set(o, attributValue);
        	
        	return true;
    	} catch (Exception e) {
    		return false;
    	}
    }
    
    /**
     * Run a function without parameter
     * @param o Object
     * @param method String methodname
     */
    public static Object callMethod(final Object o, final String method) {
    	try {
			Method m = o.getClass().getDeclaredMethod(method);
			// A null argument array means no arguments. Non-public methods are not made
			// accessible, so calling one gives null. A void method and a method that throws also
			// give null.
			return m.invoke(o, null);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
    	
    	return null;
    }
    
    /**
     * Run a function with one parameter
     * @param o Object
     * @param method String methodname
     * @param x integerparameter
     */
    public static Object callMethod(final Object o, final String method, final int x) {
    	try {
    		// Only a method declared with a primitive int parameter matches, not one taking
    		// Integer or long.
    		Method m = o.getClass().getDeclaredMethod(method, int.class);
	    	Object[] args = {Integer.valueOf(x)};
	    	return m.invoke(o, args);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
    	
    	return null;
    }
    
    /**
     * Run a function with one parameter
     * @param o Object
     * @param method String methodname
     * @param d doubleparameter
     */
    public static Object callMethod(final Object o, final String method, final double d) {
    	try {
    		Method m = o.getClass().getDeclaredMethod(method, double.class);
	    	Object[] args = {Double.valueOf(d)};
	    	return m.invoke(o, args);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
    	
    	return null;
    }
    
    /**
     * Run a function with one parameter
     * @param o Object
     * @param method String methodname
     * @param s stringparameter
     */
    public static Object callMethod(final Object o, final String method, final String s) {
    	try {
    		Method m = o.getClass().getDeclaredMethod(method, String.class);
	    	Object[] args = {s};
	    	return m.invoke(o, args);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
    	
    	return null;
    }
    
    /**
     * implement callMethod for general with params and args
     * @param o Object
     * @param method String methodname
     * @param params parameter types
     * @param args parameter values
     * Beispiel:-------------------
     * Class klasse = Class.forName("HausKlasse");
		Class params[] = {};
		Object args[] = {};
		EasyRefl.callMethod(EasyRefl.createObject(klasse), "findeZufallsTuere", params, args);
		----------------------------
     */
    public static Object callMethod(final Object o, final String method, Class params[], Object args[]) {
    	try {
    		// params select the declared method, and args must match them in count and order.
    		Method m = o.getClass().getDeclaredMethod(method, params);
	    	return m.invoke(o, args);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
    	
    	return null;
    }
}
