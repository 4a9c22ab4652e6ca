/*
 * Stand-in for LM Studio's local server, not a model: it speaks just enough of the OpenAI API for
 * es.pelsaria.App to run without LM Studio. POST /v1/chat/completions with "stream": true is
 * answered as server-sent events that stream the last user message back, a word per chunk.
 *
 * Start: java stubs/LocalModelServer.java   (port 1234, or java -Dport=N stubs/LocalModelServer.java)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LocalModelServer {

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("port", 1234);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/v1/chat/completions", LocalModelServer::complete);
		server.start();
		System.out.println("Stand-in for LM Studio listening on http://127.0.0.1:" + port + "/v1");
	}

	private static void complete(HttpExchange exchange) throws IOException {
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (!"POST".equals(exchange.getRequestMethod()) || !request.matches("(?s).*\"stream\"\\s*:\\s*true.*")) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
		exchange.sendResponseHeaders(200, 0);
		try (OutputStream out = exchange.getResponseBody()) {
			for (String word : lastUserMessage(request).split("(?<=\\s)")) {
				send(out, "{\"choices\":[{\"index\":0,\"delta\":{\"content\":\"" + escape(word) + "\"}}]}");
			}
			send(out, "{\"choices\":[{\"index\":0,\"delta\":{},\"finish_reason\":\"stop\"}]}");
			send(out, "[DONE]");
		}
	}

	private static void send(OutputStream out, String data) throws IOException {
		out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/**
	 * Reads the string value of "content" after the last "role":"user" in the request's JSON.
	 */
	private static String lastUserMessage(String json) {
		String normalized = json.replaceAll("\"role\"\\s*:\\s*\"user\"", "\"role\":\"user\"");
		int user = normalized.lastIndexOf("\"role\":\"user\"");
		int key = normalized.indexOf("\"content\"", Math.max(user, 0));
		if (user < 0 || key < 0) {
			return "";
		}
		int i = normalized.indexOf('"', normalized.indexOf(':', key + 9)) + 1;
		StringBuilder text = new StringBuilder();
		for (char c = normalized.charAt(i); c != '"'; c = normalized.charAt(++i)) {
			if (c == '\\') {
				c = normalized.charAt(++i);
				switch (c) {
				case 'n': text.append('\n'); break;
				case 't': text.append('\t'); break;
				case 'r': text.append('\r'); break;
				case 'b': text.append('\b'); break;
				case 'f': text.append('\f'); break;
				case 'u': text.append((char) Integer.parseInt(normalized.substring(i + 1, i + 5), 16)); i += 4; break;
				default: text.append(c);
				}
			} else {
				text.append(c);
			}
		}
		return text.toString();
	}

	private static String escape(String s) {
		StringBuilder json = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				json.append('\\').append(c);
			} else if (c < 0x20) {
				json.append(String.format("\\u%04x", (int) c));
			} else {
				json.append(c);
			}
		}
		return json.toString();
	}
}
