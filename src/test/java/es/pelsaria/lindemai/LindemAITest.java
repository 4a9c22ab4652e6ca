/*
 * Tests LindemAI.ask against hand-written StreamingChatModel implementations that answer from a
 * separate thread, as a streaming model would. ask must therefore block until the handler reports
 * completion or an error.
 */
package es.pelsaria.lindemai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.langchain4j.data.message.AiMessage;
import dev.langchain4j.data.message.UserMessage;
import dev.langchain4j.model.chat.StreamingChatModel;
import dev.langchain4j.model.chat.request.ChatRequest;
import dev.langchain4j.model.chat.response.ChatResponse;
import dev.langchain4j.model.chat.response.StreamingChatResponseHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class LindemAITest {

	@Test
	void askReturnsOnlyAfterEveryFragmentReachedTheConsumerInOrder() {
		StreamingChatModel model = new StreamingChatModel() {
			@Override
			public void doChat(ChatRequest request, StreamingChatResponseHandler handler) {
				// The question arrives as the first message of the request, a UserMessage.
				String question = ((UserMessage) request.messages().get(0)).singleText();
				new Thread(() -> {
					handler.onPartialResponse("Antwort auf: ");
					try {
						// The pause between fragments means an ask that returned before completion
						// would leave only the first fragment in the list.
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
					handler.onPartialResponse(question);
					handler.onCompleteResponse(ChatResponse.builder().aiMessage(AiMessage.from("fertig")).build());
				}).start();
			}
		};
		// Fragments are added from the model's thread, so the list must allow that while the test
		// thread reads it.
		List<String> answer = new CopyOnWriteArrayList<>();
		new LindemAI(model).ask("';' expected", answer::add);
		assertEquals(List.of("Antwort auf: ", "';' expected"), answer);
	}

	@Test
	void askThrowsTheErrorTheModelReports() {
		StreamingChatModel model = new StreamingChatModel() {
			@Override
			public void doChat(ChatRequest request, StreamingChatResponseHandler handler) {
				// The error is reported from another thread, and ask must rethrow this same
				// IllegalStateException rather than a wrapper.
				new Thread(() -> handler.onError(new IllegalStateException("kein Server"))).start();
			}
		};
		IllegalStateException e = assertThrows(IllegalStateException.class,
				() -> new LindemAI(model).ask("Frage", t -> { }));
		assertEquals("kein Server", e.getMessage());
	}
}
