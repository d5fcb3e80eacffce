/*
 * Base for the HTTP tests: boots the whole application on a random port. Its helpers send requests
 * through one shared java.net.http client, which by default follows no redirects and keeps no
 * cookies. Tests therefore read Location and Set-Cookie headers directly and pass the token
 * themselves.
 */
package com.quavirel.sso;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;

/**
 * The running program on a random port, against the Redis server on localhost:6379.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
abstract class SsoTestSupport {

	@LocalServerPort
	int port;

	private final HttpClient client = HttpClient.newHttpClient();

	String url(String path) {
		return "http://localhost:" + port + path;
	}

	HttpResponse<String> send(String method, String path, String... headers) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url(path)))
				.method(method, HttpRequest.BodyPublishers.noBody());
		// Headers must come as name, value pairs. An empty array is skipped because
		// request.headers rejects zero arguments.
		if (headers.length > 0) {
			request.headers(headers);
		}
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	HttpResponse<String> get(String path, String... headers) throws Exception {
		return send("GET", path, headers);
	}

	HttpResponse<String> doLogin(String form) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create(url("/doLogin")))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form)).build();
		return client.send(request, HttpResponse.BodyHandlers.ofString());
	}

	/**
	 * Signs admin in from the client system at this port, returns the Access-Token cookie's value.
	 */
	String login(String notifyUrl) throws Exception {
		HttpResponse<String> response = doLogin("username=admin&password=admin123&redirect_url=" + url("/user/user")
				+ "&client_system_notify_url=" + notifyUrl);
		String cookie = response.headers().firstValue("Set-Cookie").orElseThrow();
		// Takes the text between the cookie name prefix and the first semicolon; for example,
		// Access-Token=abc; Path=/ gives abc. It relies on the first Set-Cookie being the token
		// cookie and carrying attributes.
		return cookie.substring("Access-Token=".length(), cookie.indexOf(';'));
	}
}
