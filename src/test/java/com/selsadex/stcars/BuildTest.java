/*
 * Checks the pieces that the list screens and requests rest on: CarListEndlessAdapter's pending
 * row and paging, WebServiceAsynTask's callback on success and on each kind of failure, and
 * RestClient's query building and cookie handling. Failures come from pointing the stcars.api.url
 * property at a closed port, or at serve, a one-shot socket server that also records each
 * request's head for the assertions.
 */
package com.selsadex.stcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.ixmenex.restclient.RestClient;
import com.selsadex.stcars.adapter.CarListEndlessAdapter;
import com.selsadex.stcars.asynctask.WebServiceAsynTask;
import com.selsadex.stcars.exception.STCarsException;
import com.selsadex.stcars.interfaces.WebServiceCallback;
import com.selsadex.stcars.vo.WebServiceData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The own classes the screens rest on: the endless list's paging, the request task and its REST client. */
public class BuildTest extends AppTestCase {

	@Test
	public void endlessAdapterShowsPendingRowWhileThereIsMore() {
		// A plain ListView in the app's context gives getView a parent to inflate into.
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		ArrayAdapter<String> rows = new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1,
				new ArrayList<String>(Arrays.asList("a", "b")));
		// One-element arrays let the lambda count loads and reach the adapter it is itself passed
		// to.
		final int[] loads = new int[1];
		final CarListEndlessAdapter[] endless = new CarListEndlessAdapter[1];
		// As the list fragments do: the next page is asked for, and the second says it is the last.
		endless[0] = new CarListEndlessAdapter(rows, () -> endless[0].setmHasMoreData(++loads[0] < 2));
		// Running the load on the calling thread changes loads[0] within getView, so the count can
		// be checked straight away.
		endless[0].setRunInBackground(false);

		// 2 rows plus the pending row make 3.
		assertEquals(3, endless[0].getCount());
		// Building the pending row's view shows the progress bar and triggers the first load.
		assertNotNull(endless[0].getView(2, null, list).findViewById(R.id.loadingProgressBar));
		assertEquals(1, loads[0]);

		rows.add("c");
		// onDataReady takes in the added row, giving 3 rows plus the pending row = 4, with c at
		// position 2.
		endless[0].onDataReady();
		assertEquals(4, endless[0].getCount());
		assertEquals("c", endless[0].getItem(2));

		// Building the pending row again triggers the second load, which reports no more data.
		endless[0].getView(3, null, list);
		assertEquals(2, loads[0]);
		// With no more data the pending row goes, leaving only the 3 rows.
		assertEquals(3, endless[0].getCount());
	}

	@Test
	public void requestTaskHandsBackBodyOrError() throws Exception {
		WebServiceData data = new WebServiceData();
		// The reply comes from wherever stcars.api.url points, as the failures below show when
		// that property changes.
		data.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=rentalcarsCategories";
		data.requestType = RestClient.RequestMethod.GET;
		final Object[] reply = new Object[3];
		// Stores the body, the request id and the error, so each case can check all three.
		WebServiceCallback keep = (body, id, e) -> {
			reply[0] = body;
			reply[1] = id;
			reply[2] = e;
		};
		// The id given to the task must come back unchanged in the callback.
		new WebServiceAsynTask(data, (byte) 52, keep).execute();
		// Polls on the id, which is set on success and on failure alike.
		waitUntil("the reply", () -> reply[1] != null);
		assertTrue((String) reply[0], ((String) reply[0]).contains("Limousine"));
		assertEquals((byte) 52, reply[1]);
		assertNull(reply[2]);

		int closedPort;
		// A socket bound to port 0 and then closed leaves a port that was free and now refuses
		// connections.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("stcars.api.url", "http://127.0.0.1:" + closedPort);
		Arrays.fill(reply, null);
		new WebServiceAsynTask(data, (byte) 53, keep).execute();
		waitUntil("the failure", () -> reply[1] != null);
		assertNull(reply[0]);
		assertEquals((byte) 53, reply[1]);
		// On failure the body is null and the error is an STCarsException.
		assertTrue(reply[2] instanceof STCarsException);

		// A reply that is no HTTP, and a body cut short of its length, are failures too.
		for (String broken : new String[] { "garbage\r\n\r\n",
				"HTTP/1.1 200 OK\r\nContent-Length: 50\r\n\r\n{\"results\":" }) {
			// Each broken reply gets its own one-shot server. The first sends no HTTP status line;
			// the second announces 50 bytes, sends fewer, and then closes.
			System.setProperty("stcars.api.url", "http://127.0.0.1:" + serve(new ArrayList<String>(), broken));
			Arrays.fill(reply, null);
			new WebServiceAsynTask(data, (byte) 54, keep).execute();
			waitUntil("the failure", () -> reply[1] != null);
			assertNull(reply[0]);
			assertTrue(reply[2] instanceof STCarsException);
		}
	}

	@Test
	public void restClientSendsParamsAndKeepsCookies() throws Exception {
		List<String> requests = new ArrayList<String>();
		// A status line and a length of 2 for the body ok, with the head left open for more
		// headers.
		String ok = "HTTP/1.1 200 OK\r\nContent-Length: 2\r\n";
		// Three replies for three requests, and only the first sets a cookie.
		int port = serve(requests, ok + "Set-Cookie: session=7\r\n\r\nok", ok + "\r\nok", ok + "\r\nok");
		RestClient client = new RestClient("http://127.0.0.1:" + port + "/api");
		// Parameters go into the query string with the space encoded as %20.
		client.addParam("q", "a b");
		client.execute(RestClient.RequestMethod.GET);
		// The DELETE also carries the parameters in its query, and it must send back the cookie
		// from the first reply.
		client.execute(RestClient.RequestMethod.DELETE);
		// The new URL already has a query, so the parameters are appended after an &.
		client.setUrl("http://127.0.0.1:" + port + "/api?action=x");
		client.execute(RestClient.RequestMethod.GET);
		// getResponse holds the last body with a trailing newline, so ok becomes ok followed by a
		// line break.
		assertEquals("ok\n", client.getResponse());
		assertTrue(requests.get(0), requests.get(0).startsWith("GET /api?q=a%20b "));
		assertTrue(requests.get(1), requests.get(1).startsWith("DELETE /api?q=a%20b "));
		assertTrue(requests.get(1), requests.get(1).contains("Cookie: session=7"));
		assertTrue(requests.get(2), requests.get(2).startsWith("GET /api?action=x&q=a%20b "));
	}

	/** A server on this machine that answers each connection with the next reply and keeps each request's head. */
	private static int serve(List<String> requests, String... replies) throws IOException {
		// Binding before the thread starts means the returned port accepts connections at once.
		ServerSocket socket = new ServerSocket(0);
		new Thread(() -> {
			try (ServerSocket server = socket) {
				// Serves one connection per reply, in order, then closes the socket.
				for (String reply : replies) {
					try (Socket connection = server.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
						StringBuilder head = new StringBuilder();
						// Reads only the head, up to the blank line; any request body is left
						// unread.
						for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
							head.append(line).append('\n');
						}
						requests.add(head.toString());
						// Writes the reply as raw bytes, and closing the connection ends a body
						// that is shorter than its announced length.
						connection.getOutputStream().write(reply.getBytes("UTF-8"));
					}
				}
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}).start();
		// Callers put this port into a URL to reach the server.
		return socket.getLocalPort();
	}
}
