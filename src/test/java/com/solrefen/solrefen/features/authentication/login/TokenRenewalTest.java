/*
 * Checks the session token lifecycle against the test server. With a short validity, the token is
 * renewed through a renewtoken request that carries the old token and the default request
 * parameters. A token revoked on the server is replaced by logging in again once an automatic sync
 * is refused. The After method resets the validity so the short value does not carry into later
 * tests.
 */
package com.solrefen.solrefen.features.authentication.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.params.RequestParams;
import app.network.TokenManager;

import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.stubserver.StubServer.RecordedRequest;

import java.util.Map;

/** The session token is renewed before it runs out, and requests carry it. */
@RunWith(RobolectricTestRunner.class)
public class TokenRenewalTest {

    static {
        TestServer.get();
    }

    @After
    public void restoreTokenValidity() {
        // Puts token validity back to 24 hours (86400 seconds) after each test.
        TestServer.get().getData().setTokenValiditySeconds(24 * 3600);
    }

    @Test
    public void tokenIsRenewedBeforeItRunsOutWithTheDefaultParameters() throws Exception {
        // Tokens that run out in two minutes: due for renewal from the start.
        TestServer.get().getData().setTokenValiditySeconds(120);
        Screens.logIn("paul.leroy@example.com", "Sockets&Wires9");
        String first = TokenManager.getInstance().getCurrentToken();
        int before = TestServer.get().getRequests().size();

        // Waits ten seconds for the renewal to be triggered, then polls for up to ten more until
        // the current token differs from the first.
        Screens.waitFor(10000);
        assertTrue(Screens.waitUntil(() -> !first.equals(TokenManager.getInstance().getCurrentToken()), 10000));

        RecordedRequest renewal = TestServer.get().getRequests().subList(before, TestServer.get().getRequests().size())
                .stream().filter(r -> r.path.equals("renewtoken")).findFirst().get();
        // The renewal sends the expiring token as the query parameter t.
        assertEquals(first, renewal.query.get("t"));
        // Each default parameter from a fresh RequestParams appears with the same value in the
        // renewal's query; the key is the assertion message, so a failure names the parameter.
        for (Map.Entry<String, String> param : new RequestParams().entrySet()) {
            assertEquals(param.getKey(), param.getValue(), renewal.query.get(param.getKey()));
        }
        String renewed = TokenManager.getInstance().getCurrentToken();
        assertNotEquals(first, renewed);
        assertTrue(TestServer.get().getData().isTokenValid(renewed));
    }

    @Test
    public void tokenTheServerRefusesIsReplacedByLoggingInAgain() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        String first = TokenManager.getInstance().getCurrentToken();
        // Revokes every token of the logged-in account on the server, so the app's current token
        // is refused from now on.
        TestServer.get().getData().revokeTokens("5b0c1d2e-3f40-4a51-8b62-7c83d94ea001");
        // The app logs in again at most once in ten seconds.
        Thread.sleep(10500);

        // The next automatic sync is refused for its token.
        Screens.waitFor(2 * 60 * 1000);
        assertTrue(Screens.waitUntil(() -> {
            // Each poll round waits 200 ms, giving background work time between checks of the
            // token.
            Screens.waitFor(200);
            return !first.equals(TokenManager.getInstance().getCurrentToken());
        }, 15000));

        assertTrue(TestServer.get().getData().isTokenValid(TokenManager.getInstance().getCurrentToken()));
    }
}
