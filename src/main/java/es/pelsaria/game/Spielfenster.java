/*
 * Builds the game window: a fixed-layout panel inside a scroll pane holds a fading logo, a
 * typed-out text box on a paper image, a help icon, three actor slots and a full-size background.
 * Level code drives it through setBackground, the setXActor methods and setTextArea, which all
 * read pictures from the images folder through loadImage. Background threads change the
 * components: one fades the logo, another reveals the text. A mouse press first skips the text
 * animation to its full text; a later press calls showLevelTask on the current level once. The
 * constructor stores itself in Level.g before choosing the level, so level code can reach the
 * window.
 */
package es.pelsaria.game;

import es.pelsaria.constants.HELP;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class Spielfenster extends JFrame {
    /**
     * Null until the first setTextArea call, so mouse presses before then do nothing; each later
     * setTextArea replaces it, so clicks act on the newest text.
     */
    private AnimateText actTextAni = null;
    
    public JTextArea aufg; // text
    
    public JLabel logoLabel;
    private JLabel textBack;
    private JLabel background;
    private JLabel leftActor;
    private JLabel rightActor;
    private JLabel middleActor;
    private JLabel help;
    private Level actual;
    /**
     * Becomes false after the first press made once a text animation has finished, so
     * showLevelTask runs at most once per window.
     */
    private boolean showIntro = true;
    /**
     * Panel height in pixels, 900 for the big screen and 700 otherwise; background, actors and the
     * text box are laid out against it.
     */
    private int scrheight;
    
    public String title;
    
    /**
     * Uses sans-serif bold 12 for the text, a fixed logo line in sans-serif bold 54, and the big
     * screen.
     */
    public Spielfenster(Level anfang, String titel) throws Exception{
        this(anfang, titel, new Font(Font.SANS_SERIF, Font.BOLD, 12), "pelsaria.es proudly presents", new Font(Font.SANS_SERIF, Font.BOLD, 54), true);
    }
    
    public Spielfenster(Level anfang, String titel, Font textFont, String logo, Font logoFont, boolean bigScreen) throws Exception{
        this.actual = anfang;
        this.title = titel;
        
        setTitle(title);
        setForeground(Color.BLACK);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        
        // big screen for more space for level display
        if (bigScreen) {
            setBounds(0, 0, 1043, 942);
            this.scrheight = 900;
        } else {
            setBounds(0, 0, 1043, 742);
            this.scrheight = 700;
        }
        
        JPanel panel = new JPanel(null);
        panel.setPreferredSize(new Dimension(1024, scrheight));
        JScrollPane pane = new JScrollPane( panel );

        // One shared handler for the panel, the paper label and the text area, so a click anywhere
        // on the text box works like a click on the panel. The first press while the text is still
        // typing stops the animation and shows the full text. A press after typing has ended calls
        // showLevelTask once.
        MouseAdapter m = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent mouseEvent) {
                if(actTextAni!=null) {
                    if(actTextAni.doloop) {
                        actTextAni.stopAnimation();
                    } else {
                        if(showIntro) {
                            actual.showLevelTask();
                            showIntro=false;
                        }
                    }
                }
            }
        };
        panel.addMouseListener(m);
        
        // The icon path is relative to the working directory; if the file is missing the frame
        // keeps its default icon.
        File file = new File("images/icon.png");
        if(file.exists()) {
            ImageIcon img = new ImageIcon( "images/icon.png" );
            Image images = img.getImage();
            this.setIconImage( images );
        }
        
        // A null logo becomes an empty label, and the fade-out thread still starts for it.
        if(logo==null) logo="";
        logoLabel = new TransparentLabel(logo, logoFont);
        logoLabel.setBounds( 0,100, 1024,200);
        logoLabel.setVisible(true);
        
        background = new JLabel("");
        background.setBounds(0, 0, 1024, scrheight);
        
        textBack = new JLabel("");
        textBack.addMouseListener(m);
        
        aufg = new JTextArea("");
        aufg.addMouseListener(m);
        aufg.setEditable(false);
        aufg.setCursor(null);
        aufg.setOpaque(false);
        aufg.setFocusable(false);
        aufg.setWrapStyleWord(true);
        aufg.setLineWrap(true);
        
        // A null text font falls back to Alpine.ttf at size 22 from the fonts resources, through
        // getFont.
        if(textFont==null) {
            aufg.setFont(getFont("Alpine.ttf", 22)); //font
        } else {
            aufg.setFont(textFont);
        }
        
        help = new JLabel("");
        // Placed from the frame width, 1043, so the 60 by 60 icon starts at x = 973; it stays
        // hidden until showHelpSympol is called.
        help.setBounds(getWidth()-70, 0, 60,60);
        help.setIcon( new ImageIcon( loadImage("help.png")[0].getScaledInstance(60, 60, 0)));
        help.setVisible(false);
        
        leftActor = new JLabel("");
        // JLabel icons sit at the left edge of these bounds and are centred vertically, so the 300
        // by 600 pictures start at x = 100 and x = 607.
        leftActor.setBounds(100,0,612,scrheight);
        
        rightActor = new JLabel("");
        rightActor.setBounds(607,0,1024,scrheight);
        
        middleActor = new JLabel("");
        middleActor.setBounds(200,0,824,scrheight);
        
        // With no layout manager, earlier-added children are painted on top, so the logo covers
        // the text, the text covers the paper, the actors cover only the background, and the
        // background is the bottom layer.
        panel.add(logoLabel);
        panel.add(aufg);
        panel.add(textBack);
        panel.add(help);
        panel.add(rightActor);
        panel.add(leftActor);
        panel.add(middleActor);
        panel.add(background);
        
        this.add(pane);
        // Must be set before chooseLevelRecursive so level code running during that call can reach
        // this window; the level it returns is the one the mouse handler later calls showLevelTask
        // on.
        Level.g=this;
        actual=actual.chooseLevelRecursive();
    } 
    
    /**
     * Each index in helpList selects a matching entry in HELP.names for the menu text and in
     * HELP.url for the link. Every press on the icon builds a new popup at the click point.
     */
    public void showHelpSympol(LinkedList<Integer> helpList) {
        MouseAdapter m = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent mouseEvent) {
                JPopupMenu pop = new JPopupMenu();
                JLabel title = new JLabel("Hilfe Themen");
                title.setHorizontalAlignment(SwingConstants.CENTER);
                // Disabled so the heading reads as a title and cannot be clicked.
                title.setEnabled(false);
     
                pop.add(title);
                pop.addSeparator();
                
                
                for(Integer i : helpList) {
                    JMenuItem m = new JMenuItem(HELP.names[i]);
                    m.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            try{
                                Desktop.getDesktop().browse(new URL(HELP.url[i]).toURI());
                            }catch(Exception ex){
                                // If the default browser cannot be opened, the URL is printed so
                                // the user can open it by hand.
                                System.out.println("Es kann leider kein Browser geöffnet werden. Dies kann entweder daran liegen, "+
                                        "dass kein Standardbrowser festgelegt ist, oder dass Sicherheitseinstellungen das Öffnen einer Webseite verhindern. Öffne in einem "+
                                        "Webbrowser die Seite: "+HELP.url[i]);
                            }
                        }
                    });
                    pop.add(m);
                }
                pop.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
            }
        };
        
        help.addMouseListener(m);
        help.setVisible(true);
    }
    
    public void setBackground(String s) {
        // Only the first frame is used, stretched to 1024 by scrheight; show() then makes the
        // frame visible, so the first background call also shows the window.
        this.background.setIcon( new ImageIcon( loadImage(s)[0].getScaledInstance(1024, scrheight, 0)));
        this.show();
    }
    
    /**
     * Changes the image in place and returns the same object. Only red, green and blue are tested,
     * so a fully transparent white pixel such as 0x00FFFFFF also takes newColor's full ARGB value,
     * alpha included.
     */
    private BufferedImage replaceWhitePixels(BufferedImage originalImage, Color newColor) { //replace white pixels the the new color
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixelColor = originalImage.getRGB(x, y);
                Color color = new Color(pixelColor, true); 

                if (color.getRed() == 255 && color.getGreen() == 255 && color.getBlue() == 255 ) {
                    originalImage.setRGB(x, y, newColor.getRGB());
                }
            }
        }
        return originalImage;
    }
    
    /**
     * The scale comes first and the translate second, so each point maps to x' = width - x. For a
     * 300-wide image, x = 0 goes to 300 and x = 299 goes to 1, which mirrors the image inside its
     * own bounds.
     */
    private BufferedImage flipH(BufferedImage buf) //flip image horizontal
    { 
        AffineTransform at = new AffineTransform(); 
        at.scale(-1, 1); 
        at.translate(-buf.getWidth(), 0); 
        AffineTransformOp opp = new AffineTransformOp(at, AffineTransformOp.TYPE_NEAREST_NEIGHBOR); 
        return opp.filter(buf, null);
    }
    
    public void setLeftActor(String actor) {
        this.setLeftActor(actor, false, null);
    }
    
    /**
     * The actor name gets ".png" appended by setActor; the picture is drawn at 300 by 600.
     */
    public void setLeftActor(String actor, boolean flipHorizontal, Color replaceColor) {
        this.setActor(leftActor, actor, flipHorizontal, replaceColor, 300, 600);
    }
    
    public void setRightActor(String actor) {
        this.setRightActor(actor, false, null);
    }
    
    public void setRightActor(String actor, boolean flipHorizontal, Color replaceColor) {
        this.setActor(rightActor, actor, flipHorizontal, replaceColor, 300, 600);
    }
    
    public void setMiddleActor(String actor) {
        this.setMiddleActor(actor, false, null);
    }
    
    /**
     * The middle slot uses a square 624 by 624 size, unlike the 300 by 600 side slots.
     */
    public void setMiddleActor(String actor, boolean flipHorizontal, Color replaceColor) {
        this.setActor(middleActor, actor, flipHorizontal, replaceColor, 624, 624);
    }
    
    /**
     * White is replaced before the flip, and the result is stretched to width by height with no
     * attempt to keep the aspect ratio. Only the first frame of the file is shown.
     */
    private void setActor(JLabel actor, String s, boolean flipHorizontal, Color replaceColor, int width, int height) {
        BufferedImage buf = loadImage(s+".png")[0];
        if(replaceColor!=null) {
            buf = replaceWhitePixels(buf, replaceColor);
        }
        if(flipHorizontal) {
            buf = flipH(buf);
        }
        actor.setIcon( new ImageIcon( buf.getScaledInstance(width, height, 0)));
    }
    
    /**
     * Example with scrheight 900 and h 300: the paper covers y 600 to 900 at full width, and the
     * text area sits at x 70, y 630, 850 wide and 240 high, inset 30 pixels from the top and
     * bottom of the paper.
     */
    public void setTextArea(int h, String s) {
        textBack.setVisible(true);
        textBack.setBounds(0, scrheight-h, 1024, h);
        textBack.setIcon( new ImageIcon( loadImage("paper.png")[0].getScaledInstance(1024, h, 0)));
        
        aufg.setBounds(70,scrheight +30 - h,850,h-60);
        
        actTextAni = new AnimateText(aufg, s);
        actTextAni.start();
    }
    
    /**
     * The font is read from the classpath folder /fonts, so it does not need to be installed. If
     * it cannot be parsed or read, the method prints a message and returns sans-serif bold at the
     * requested size.
     */
    public Font getFont(String font, int size) { //load font without installing
        try(java.io.InputStream in = getClass().getResourceAsStream("/fonts/" + font)){
            java.awt.Font f = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in);
            return f.deriveFont(java.awt.Font.PLAIN, size);
        }catch(java.awt.FontFormatException | java.io.IOException ex){
                System.out.println("Laden der Schriftart " + font + " nicht möglich! Stellen Sie sicher, dass die Datei im fonts-Ordner des Projekts liegt.");
                return new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, size);
        }
    }
    
    public void setLogoLabelFont(Font font) {
        logoLabel.setFont(font);
    }
    
    private static void copyToClipboard(String s){ // copy string to clipboard
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        java.awt.datatransfer.Transferable text = new StringSelection(s);
        clipboard.setContents(text, null);
    }
    
    private BufferedImage[] loadImage(String s) { //load gif file
        // Takes the path relative to the working directory's images folder, not the classpath.
        Object im = new File("images/"+s);                 
        try (javax.imageio.stream.ImageInputStream stream = javax.imageio.ImageIO.createImageInputStream(im)) {
            Iterator readers = javax.imageio.ImageIO.getImageReaders(stream);
            if (!readers.hasNext()) { throw new RuntimeException("no image reader found"); }
            javax.imageio.ImageReader reader = (javax.imageio.ImageReader) readers.next();
            reader.setInput(stream);        
            // Passing true makes the reader count every frame, so an animated GIF gives one array
            // entry per frame and a PNG gives a single entry.
            int n = reader.getNumImages(true);
            BufferedImage[] image = new BufferedImage[n];       
            for (int i = 0; i < n; i++) {
                image[i] = reader.read(i); // Read image
            }  
            return image;
        } catch (Exception e) {
            System.out.println("Fehler beim laden der Datei: images/"+s);
            System.err.print(e.toString());
        }
        return null;
    }
    
    /**
     * The label's text is drawn with the alpha value set by its FadeOutLabel thread.
     */
    private class TransparentLabel extends JLabel { // transparent class (logo fade out)
        private float alpha = 1.0f;

        public TransparentLabel(String s, Font font) {
            super(s);
            this.setHorizontalAlignment(SwingConstants.CENTER);
            if(font==null) {
                this.setFont(Spielfenster.this.getFont("Alpine.ttf", 68));
            } else {
                this.setFont(font);
            }
            new FadeOutLabel(this, 2000, 10).start();
        }

        @Override
        protected void paintComponent(Graphics g) {
            // A copy of the Graphics object gets the composite, so the alpha does not carry over
            // to components painted after this one.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

            super.paintComponent(g2d);
            g2d.dispose();
        }

        /**
         * Values outside 0 to 1 are ignored and trigger no repaint.
         */
        private void setAlpha(float alpha) {
            if (alpha >= 0.0f && alpha <= 1.0f) {
                this.alpha = alpha;
                repaint();
            }
        }
        
        /**
         * Built with a 2000 ms delay and a 10 ms step, it waits 200 ticks, then lowers alpha by
         * 0.01 per tick, so the logo disappears after about one more second. It keeps its own
         * alpha count and passes it to the label on each step.
         */
        private class FadeOutLabel extends Thread {
            private int delayStartAnim, sleep;
            private boolean doloop = true;
            private TransparentLabel tl;
            private float alpha = 1.0f;

            public FadeOutLabel(TransparentLabel tl, int delayStartAnim, int sleep) {
                this.tl = tl;
                this.delayStartAnim = delayStartAnim;
                this.sleep = sleep;
            }

            @Override
            public void run() {
                while(doloop) {
                    if(delayStartAnim<=0) {
                        alpha-=0.01;
                        // Once the count drops below zero, the label gets exactly 0 and the loop
                        // ends.
                        if(alpha<0.0) {
                            doloop=false;
                            tl.setAlpha(0.0f);
                        } else {
                            tl.setAlpha(alpha);
                        }
                    } else {
                        delayStartAnim-=sleep;
                    }
                    try{sleep(sleep);}catch(Exception e){}
                }
            }
        }
    }    
    
    /**
     * Shows frame 0 right away. After the start delay it advances one frame per sleep interval; it
     * wraps to the first frame when infinite and otherwise returns after the last frame.
     */
    private class AnimateGif extends Thread {
        private int i=0;
        private BufferedImage[] image;
        private JLabel label; 
        private int w, h, delayStartAnim, sleep;
        private boolean infinite, doloop=true;

        public AnimateGif(BufferedImage[] image, JLabel label, int w, int h, boolean infinite, int sleep, int delayStartAnim) {
            this.image=image;
            this.label=label;
            this.w=w;
            this.h=h;
            this.infinite=infinite;
            this.sleep=sleep;
            this.delayStartAnim=delayStartAnim;
            label.setIcon( new ImageIcon( this.image[0].getScaledInstance(w, h, 0)));
        }

        @Override
        public void run() {
            while(doloop) {
                // While the delay is positive, each tick only subtracts the sleep time from it.
                if(this.image!=null && delayStartAnim<=0) {
                    if(i>=image.length) {
                        i=0;
                        if(!infinite) return;
                    }
                    label.setIcon( new ImageIcon( this.image[i].getScaledInstance(w, h, 0)));
                    i++;
                } else {
                    delayStartAnim-=sleep;
                }
                try{sleep(sleep);}catch(Exception e){}
            }
        }

        public void stopAnimation() {
            doloop=false;
        }
    }
    
    /**
     * Reveals the text one character per 40 ms. For "Hallo", i runs from 0 to 5, giving six
     * updates over about 240 ms; the last one shows the whole string.
     */
    private class AnimateText extends Thread {
        private int i=0;
        private JTextArea textarea;
        private String text;
        /**
         * Volatile so a stop from the mouse handler's thread is seen by the running loop.
         */
        public volatile boolean doloop=true;

        public AnimateText(JTextArea textarea, String text) {
            this.textarea=textarea;
            this.text=text;
        }

        @Override
        public void run() {
            while(doloop) {
                // i goes up to text.length() inclusive, so substring(0, i) stays in range and the
                // full text is shown before the loop stops.
                if(i>text.length()) {
                    doloop=false;
                    return;
                } else {
                    // Checked again under the lock, so no part of the text follows a click's full text.
                    synchronized(this) { if(doloop) textarea.setText(text.substring(0, i)); }
                }
                i++;
                try{sleep(40);}catch(Exception e){}
            }
        }

        /**
         * Holds the same lock as the loop's update, so the full text set here cannot be replaced
         * by a shorter part.
         */
        public synchronized void stopAnimation() {
            doloop=false;
            textarea.setText(text);
        }
    }
}
