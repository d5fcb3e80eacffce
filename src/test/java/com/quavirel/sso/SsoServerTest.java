/*
 * Tests of the sign-on server over HTTP. They cover the login page and its form checks, and
 * sending a signed-in browser back to a client with its token. They also cover token lookup at
 * /userId, and logout with the notices it sends to each client system that signed in. HttpUtil's
 * rule of returning a body only for a successful answer is tested too. Sign-on state is read
 * through SsoSessionHelper, and notices are counted in captured standard output.
 */
package com.quavirel.sso;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavirel.sso.helper.SsoSessionHelper;
import com.quavirel.sso.http.HttpUtil;
import com.quavirel.sso.util.JsonUtil;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@ExtendWith(OutputCaptureExtension.class)
class SsoServerTest extends SsoTestSupport {

	@Test
	void loginPageCarriesRedirectAndNotifyUrls() throws Exception {
		HttpResponse<String> page = get("/?redirect_url=http://localhost:8080/user/user"
				+ "&client_system_notify_url=http://localhost:8080/notify");
		// The page echoes both URLs into form value attributes.
		assertTrue(page.body().contains("value=\"http://localhost:8080/user/user\""));
		assertTrue(page.body().contains("value=\"http://localhost:8080/notify\""));
	}

	@Test
	void doLogin() throws Exception {
		assertTrue(doLogin("username=admin&password=").body().contains("用户名和密码不能为空"));
		assertTrue(doLogin("username=admin&password=wrong").body().contains("用户名或密码不正确"));
		// Correct credentials are still refused without redirect_url, or with one pointing to
		// example.org, which is outside the allowed redirect hosts.
		assertTrue(doLogin("username=admin&password=admin123").body().contains("登录出错,请退出重试!"));
		assertTrue(doLogin("username=admin&password=admin123&redirect_url=http://example.org/").body().contains("登录出错"));

		String token = login(url("/notify"));
		// The successful sign-on stored a session under the returned cookie token, with user id 1
		// for admin.
		assertEquals(1, SsoSessionHelper.get(token).getUserid());
	}

	@Test
	void signedInIndexRedirectsWithToken() throws Exception {
		String token = login(url("/notify"));
		String expected = url("/user/user") + "?Access-Token=" + token;
		String query = "/?redirect_url=" + url("/user/user") + "&client_system_notify_url=" + url("/notify");
		// A signed-in browser is redirected to redirect_url with its token appended as
		// Access-Token.
		assertEquals(expected, get(query, "Cookie", "Access-Token=" + token).headers().firstValue("Location").get());
		// no cookie yet: the token comes as a parameter
		assertEquals(expected, get(query + "&Access-Token=" + token).headers().firstValue("Location").get());
		// a host not in sso.redirect-hosts, or no redirect_url: the sign-on page
		assertEquals(200, get("/?redirect_url=http://example.org/user/user", "Cookie", "Access-Token=" + token).statusCode());
		assertEquals(200, get("/", "Cookie", "Access-Token=" + token).statusCode());
	}

	@Test
	void userIdChecksToken() throws Exception {
		String token = login(url("/notify"));
		// A known token answers with the user id in the data field.
		assertEquals("{\"code\":0,\"data\":1,\"msg\":\"执行成功\"}", get("/userId?Access-Token=" + token).body());
		assertTrue(get("/userId?Access-Token=unknown").body().contains("登录已失效,请重新登录"));
	}

	@Test
	void logoutEndsSession() throws Exception {
		String token = login(url("/notify"));
		assertEquals("true", get("/logout?Access-Token=" + token).body());
		// The second logout finds no session left, so it answers false.
		assertEquals("false", get("/logout?Access-Token=" + token).body());
		assertNull(SsoSessionHelper.get(token));

		token = login(url("/notify"));
		// POST logout answers a JSON body whose data is 0, unlike the plain true that GET answers.
		assertTrue(send("POST", "/logout?Access-Token=" + token).body().contains("\"data\":0"));
		assertNull(SsoSessionHelper.get(token));
	}

	@Test
	void logoutNotifiesEveryClientSystem(CapturedOutput output) throws Exception {
		String token = login(url("/notify"));
		// a second client system signs in through the sign-on page
		get("/?redirect_url=" + url("/user/user") + "&client_system_notify_url=http://127.0.0.1:" + port + "/notify",
				"Cookie", "Access-Token=" + token);
		get("/logout?Access-Token=" + token);

		String notice = "notify==================>" + token;
		long deadline = System.currentTimeMillis() + 10000;
		// Notices may arrive after logout returns, so the loop polls for up to ten seconds. split
		// with limit -1 keeps trailing empty parts, so the part count minus one is the number of
		// occurrences. For example, output ending in two copies splits into 3 parts, giving 2.
		while (output.getOut().split(notice, -1).length - 1 < 2 && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		assertEquals(2, output.getOut().split(notice, -1).length - 1);
	}

	@Test
	void httpUtilAnswersBodyOfOkOnly() throws Exception {
		assertTrue(HttpUtil.get(url("/userId?Access-Token=unknown")).contains("登录已失效"));
		// The two-argument form also gets the token to the server, as the same answer shows.
		assertTrue(HttpUtil.get(url("/userId"), "Access-Token=unknown").contains("登录已失效"));
		assertTrue(HttpUtil.post(url("/logout?Access-Token=unknown")).contains("\"data\":0"));
		// 400: the token is missing
		assertNull(HttpUtil.get(url("/userId")));
		// Binding port 0 picks a free port and closes it again at once, so a connection to it is
		// refused and HttpUtil answers null rather than throwing.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertNull(HttpUtil.get("http://localhost:" + closedPort + "/notify"));

		// JsonUtil gives compact output with no spaces, for both maps and lists.
		assertEquals("{\"a\":1}", JsonUtil.toJson(Map.of("a", 1)));
		assertEquals("[1,\"b\"]", JsonUtil.toJson(List.<Object>of(1, "b")));
	}

	@Test
	void httpUtilRefusesUntrustedCertificate(@TempDir Path dir) throws Exception {
		// keytool writes a freshly generated self-signed certificate for CN=localhost into a
		// PKCS12 file. The JVM trust store cannot contain it, so the client's handshake must fail.
		String keystore = dir.resolve("self-signed.p12").toString();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keystore,
				"-storepass", "changeit", "-keyalg", "RSA", "-dname", "CN=localhost").start().waitFor();
		KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
		keys.init(KeyStore.getInstance(new File(keystore), "changeit".toCharArray()), "changeit".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		// Null trust managers and a null random source take the defaults; a server needs only the
		// key managers here.
		context.init(keys.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		// Answers 200 with no body (length -1), so a null result can only come from the refused
		// certificate.
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			assertNull(HttpUtil.get("https://localhost:" + server.getAddress().getPort() + "/notify"));
		} finally {
			server.stop(0);
		}
	}
}
