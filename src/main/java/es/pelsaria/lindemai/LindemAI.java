package es.pelsaria.lindemai;

import dev.langchain4j.model.chat.StreamingChatModel;
import dev.langchain4j.model.chat.response.ChatResponse;
import dev.langchain4j.model.chat.response.StreamingChatResponseHandler;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

/**
 * KI-Lehrer, der Fragen an ein Sprachmodell stellt und die Antwort gestreamt weitergibt.
 */
public class LindemAI {
	private final StreamingChatModel model;

	public LindemAI(StreamingChatModel model) {
		this.model = model;
	}

	/**
	 * Stellt dem Modell eine Frage und wartet, bis die Antwort vollstaendig ist.
	 * 
	 * @param question	Frage an den KI-Lehrer
	 * @param answer	erhaelt jedes gestreamte Teilstueck der Antwort in Reihenfolge
	 */
	public void ask(String question, Consumer<String> answer) {
		CompletableFuture<ChatResponse> done = new CompletableFuture<>();
		model.chat(question, new StreamingChatResponseHandler() {
			@Override
			public void onPartialResponse(String partialResponse) {
				answer.accept(partialResponse);
			}

			@Override
			public void onCompleteResponse(ChatResponse completeResponse) {
				done.complete(completeResponse);
			}

			@Override
			public void onError(Throwable error) {
				done.completeExceptionally(error);
			}
		});
		// The caller may end right after ask, so the answer is awaited here. A model error is
		// thrown as it was reported; one that is no RuntimeException stays wrapped.
		try {
			done.join();
		} catch (CompletionException e) {
			throw e.getCause() instanceof RuntimeException r ? r : e;
		}
	}
}
