package com.example.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

/**
 * Stand-in for the pronunciation service, on loopback: GET /word answers with the file word.mp3
 * from the folder it is given, and 404 where there is none.
 * Run alone with: java -cp target/classes com.example.stub.PronounceServer PORT FOLDER
 */
public class PronounceServer {

	private final HttpServer server;

	public PronounceServer(int port, File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String word = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(1), "UTF-8");
			File file = new File(folder, word + ".mp3");
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] audio = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, audio.length);
				try (OutputStream body = exchange.getResponseBody()) {
					body.write(audio);
				}
			}
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new PronounceServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Pronunciation stand-in on http://localhost:" + args[0] + "/ serving " + args[1]);
	}
}
