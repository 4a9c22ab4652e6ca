/*
 * Builds a streaming chat client against a local OpenAI-compatible server and hands it to
 * LindemAI. LindemAI is asked about a compiler error message, written in German, together with the
 * source of the failing class, and the reply reaches standard output through the callback.
 */
package es.pelsaria;

import dev.langchain4j.model.openai.OpenAiChatModel;
import dev.langchain4j.model.openai.OpenAiStreamingChatModel;

import es.pelsaria.lindemai.LindemAI;

public class App {
    public static void main(String[] args){
    	
    	OpenAiChatModel.builder()
    		    .baseUrl("http://localhost:1234/v1")
    		    .apiKey("lm-studio")
    		    .modelName("mistralai/mistral-7b-instruct-v0.3")
    		    .build();
 
    	
    	OpenAiStreamingChatModel teacherModel = OpenAiStreamingChatModel.builder()
                .baseUrl("http://localhost:1234/v1")
                .apiKey("lm-studio")
                .modelName("mistralai/mistral-nemo-instruct-2407")
                .build();
    	
	    	LindemAI teacher = new LindemAI(teacherModel);
	    	// Each piece is printed without a newline, so the streamed parts join into one text.
	    	teacher.ask("Compiler-fehler: ; expected. das ist die Klasse die nicht kompiliert: public class Test { private int x; public static void main(String[] args) { System.out.println(\"hallo\")  }}", t -> System.out.print(t));
   }
}
