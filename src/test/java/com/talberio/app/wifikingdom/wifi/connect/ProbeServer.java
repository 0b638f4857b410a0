/*
 * Runs a loopback HTTP server on a free port with one background thread that accepts clients until
 * the socket closes. For each client it reads header lines up to the blank line, answers 200 with
 * the current page and closes the connection. The constructor keeps the previous proxy properties
 * and points them at the server; close() shuts the socket and puts them back, so it is used in
 * try-with-resources around the probing code.
 */
package com.talberio.app.wifikingdom.wifi.connect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * An HTTP server on 127.0.0.1 that answers every request with page. While it is open the JVM's
 * http.proxyHost/http.proxyPort point at it, so a probe of any named host lands here.
 */
public class ProbeServer implements AutoCloseable {
	/**
	 * volatile so a page the test thread swaps in is seen by the server thread on its next
	 * request.
	 */
	public volatile String page;
	private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
	/**
	 * Field initializers run before the constructor body, so these hold the values from before the
	 * override.
	 */
	private final String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");

	public ProbeServer(String page) throws IOException {
		this.page = page;
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + socket.getLocalPort());
		new Thread(() -> {
			while (!socket.isClosed()) {
				try (Socket client = socket.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
					// Drains the request headers only; any request body is not read.
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
					}
					byte[] body = this.page.getBytes("UTF-8");
					OutputStream out = client.getOutputStream();
					// Content-Length counts the UTF-8 bytes of the body, not its characters.
					out.write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
					out.write(body);
				} catch (IOException e) {
				}
			}
		}).start();
	}

	static void restore(String key, String value) {
		// A property that was unset before is cleared rather than left pointing at the closed
		// server.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	@Override
	public void close() throws IOException {
		// Closing the socket makes the blocked accept throw, which is caught, and the loop ends
		// because isClosed() is now true.
		socket.close();
		restore("http.proxyHost", host);
		restore("http.proxyPort", port);
	}
}
