/*
 * Sends JSON over HTTP or HTTPS with HttpURLConnection and parses the reply into a JSONObject. The
 * three public calls differ only in method and in whether a body is written. Each one sets the
 * JVM-wide http.agent property when a user agent is given, then opens a connection through
 * openConnection. For https URLs, openConnection attaches the default hostname verifier and a
 * newly built TLS socket factory. The call then reads the whole reply line by line and disconnects
 * in a finally block. Because http.agent is a system property, a value set by one call stays in
 * force for later calls that pass null.
 */
package mobi.melteren.ott.http;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class RestClient {
	/**
	 * Open either a secure or insecure connection, depending on the protocol
	 * that was specified in the URL.
	 * 
	 * @param url
	 *            Absolute URL to which HttpURLConnection will connect
	 * @param context
	 *            An Android context
	 * @return An HttpURLConnection that will produce a secure or insecure
	 *         connection, depending on the protocol of the absolute URL
	 */
	private static HttpURLConnection openConnection(Context context, URL url) throws IOException, GeneralSecurityException {
		HttpURLConnection conn;
		// Check protocol value
		if (url.toString().startsWith("https")) {
			HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
			// Set trust rules for hostname and certificate verification
			httpsConn.setHostnameVerifier(createHostnameVerifier());
			httpsConn.setSSLSocketFactory(createSslSocketFactory());
			conn = httpsConn;
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		return conn;
	}

	/**
	 * Generate an SSLSocketFactory that validates certificates with the
	 * platform's default trust managers
	 * 
	 * @return An SSLSocketFactory with the default certificate validation
	 * @throws GeneralSecurityException
	 */
	private static SSLSocketFactory createSslSocketFactory() throws GeneralSecurityException {
		SSLContext sslContext;
		// A new context is built on every call, so no TLS context is shared between connections.
		sslContext = SSLContext.getInstance("TLS");
		// Null trust managers select the platform's default certificate checks
		sslContext.init(null, null, new SecureRandom());
		return sslContext.getSocketFactory();
	}

	private static HostnameVerifier createHostnameVerifier() {
		return HttpsURLConnection.getDefaultHostnameVerifier();
	}

	public static JSONObject postWebService(Context context, String URL, JSONObject data, String userAgent) throws JSONException,
			IOException, GeneralSecurityException {
		HttpURLConnection connection = null;

		try {
			if (userAgent != null) {
				// This sets a process-wide property, not a header on this connection alone.
				System.setProperty("http.agent", userAgent);
			}

			connection = RestClient.openConnection(context, new URL(URL));
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			connection.setUseCaches(false);
			connection.setDoInput(true);
			// Output must be enabled before getOutputStream is called, since that stream carries
			// the JSON body.
			connection.setDoOutput(true);

			// Logs the full request body and URL at debug level.
			Log.d("RestfulWS", "post WebService <" + data.toString() + "> URL <" + URL + ">");

			OutputStream os = connection.getOutputStream();
			// The body is encoded as UTF-8, matching the charset declared in Content-Type.
			os.write(data.toString().getBytes("UTF-8"));
			os.close();

			// getInputStream completes the request and throws IOException when the server answers
			// with an error status, so such replies never reach the JSON parser.
			InputStream is = connection.getInputStream();
			// No charset is passed, so the reply is decoded with the platform default.
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			String inputLine;
			StringBuffer sb = new StringBuffer();

			while ((inputLine = in.readLine()) != null) {
				sb.append(inputLine);
				// readLine strips line terminators. A carriage return goes back after each line,
				// and JSON parsing treats it as whitespace.
				sb.append('\r');
			}
			in.close();

			Log.d("RestfulWS", "Receive WebService <" + sb + ">");
			return new JSONObject(sb.toString());
		} catch (JSONException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (KeyManagementException e) {
			throw e;
		} catch (CertificateException e) {
			throw e;
		} catch (KeyStoreException e) {
			throw e;
		} catch (NoSuchAlgorithmException e) {
			throw e;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static JSONObject putWebService(Context context, String URL, JSONObject data, String userAgent)
			throws JSONException, IOException, GeneralSecurityException {
		HttpURLConnection connection = null;

		try {
			if (userAgent != null) {
				System.setProperty("http.agent", userAgent);
			}

			connection = RestClient.openConnection(context, new URL(URL));
			// Matches postWebService apart from the PUT method and its log text.
			connection.setRequestMethod("PUT");
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			Log.d("RestfulWS", "put WebService <" + data.toString() + "> URL <" + URL + ">");
			OutputStream os = connection.getOutputStream();
			os.write(data.toString().getBytes("UTF-8"));
			os.close();

			InputStream is = connection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			String inputLine;
			StringBuffer sb = new StringBuffer();

			while ((inputLine = in.readLine()) != null) {
				sb.append(inputLine);
				sb.append('\r');
			}
			in.close();

			Log.d("RestfulWS", "Receive WebService <" + sb + ">");
			return new JSONObject(sb.toString());

		} catch (JSONException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (KeyManagementException e) {
			throw e;
		} catch (CertificateException e) {
			throw e;
		} catch (KeyStoreException e) {
			throw e;
		} catch (NoSuchAlgorithmException e) {
			throw e;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static JSONObject getWebService(Context context, String URL, String userAgent)
			throws JSONException, IOException, GeneralSecurityException {
		// URL can not be null.
		HttpURLConnection connection = null;
		try {
			if (userAgent != null) {
				System.setProperty("http.agent", userAgent);
			}

			connection = RestClient.openConnection(context, new URL(URL));
			// Output is not enabled and no body is written for GET, though the Content-Type header
			// is still set.
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			connection.setUseCaches(false);

			Log.d("RestfulWS", "get WebService <> URL <" + URL + ">");
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String inputLine;
			StringBuilder sb = new StringBuilder();

			while ((inputLine = in.readLine()) != null) {
				// Lines are joined with newlines here instead of the carriage returns the other
				// two methods use, and JSONObject accepts either.
				sb.append(inputLine + "\n");
			}

			in.close();
			Log.d("RestfulWS", "Receive WebService <" + sb.toString() + ">");

			return new JSONObject(sb.toString());
		} catch (JSONException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (KeyManagementException e) {
			throw e;
		} catch (CertificateException e) {
			throw e;
		} catch (KeyStoreException e) {
			throw e;
		} catch (NoSuchAlgorithmException e) {
			throw e;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
