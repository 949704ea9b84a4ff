/*
 * Turns two installation tasks into one HTTP config request and a ConfigFetchResult task. It
 * checks the id and token tasks itself and ignores the task passed to then, so an unfinished one
 * counts as failed. The body is read as UTF-8 JSON and each top-level key is copied as a string.
 * Every failure, including I/O and JSON errors, comes back as a failed task rather than a thrown
 * exception.
 */
package b7;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import a7.FetchThrottledException;

/**
 * Runs once the installation id and token tasks are complete: fails when either failed, else
 * fetches the config values from the server with the id, token and custom headers. A 429 answer
 * throttles fetches for the time the server names (Retry-After, in seconds).
 */
public final class FetchContinuation implements Continuation<List<Task<?>>, Task<ConfigFetchResult>> {

    private final ConfigFetcher configFetcher;
    private final Task<String> idTask;
    private final Task<String> tokenTask;
    private final Date fetchTime;
    private final Map<String, String> customHeaders;

    public FetchContinuation(ConfigFetcher configFetcher, Task<String> idTask, Task<String> tokenTask, Date fetchTime, Map<String, String> customHeaders) {
        this.configFetcher = configFetcher;
        this.idTask = idTask;
        this.tokenTask = tokenTask;
        this.fetchTime = fetchTime;
        this.customHeaders = customHeaders;
    }

    @Override
    public Task<ConfigFetchResult> then(Task<List<Task<?>>> task) {
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new Exception("Failed to get the installation id for fetch.", idTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new Exception("Failed to get the installation token for fetch.", tokenTask.getException()));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(configFetcher.configUrl).openConnection();
            try {
                connection.setRequestProperty("X-Installation-Id", idTask.getResult());
                connection.setRequestProperty("X-Installation-Token", tokenTask.getResult());
                // Custom headers are set after the installation headers, so one with the same name
                // replaces that value.
                for (Map.Entry<String, String> header : customHeaders.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                int code = connection.getResponseCode();
                if (code == 429) {
                    // A missing or unreadable Retry-After counts as 60 seconds. The end time
                    // counts from fetchTime, not from now: fetchTime 1,000,000 ms with Retry-After
                    // 120 gives 1,120,000 ms. Because seconds is a long, the multiply cannot
                    // overflow int.
                    long seconds = connection.getHeaderFieldInt("Retry-After", 60);
                    configFetcher.metadataStore.setThrottleEndTime(new Date(fetchTime.getTime() + seconds * 1000L));
                    return Tasks.forException(new FetchThrottledException("The server is throttling fetches (HTTP 429)."));
                }
                // Any other non-200 code fails the fetch; only a 429 changes the stored throttle
                // time.
                if (code != HttpURLConnection.HTTP_OK) {
                    return Tasks.forException(new Exception("Config fetch failed: HTTP " + code));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    // The body is copied in 8 KB chunks until read returns -1 and decoded once at
                    // the end, so a multi-byte character split across chunks still decodes whole.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        body.write(buffer, 0, read);
                    }
                }
                JSONObject json = new JSONObject(body.toString("UTF-8"));
                Map<String, String> values = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString turns numbers, booleans and nested objects into their text form,
                    // so every map value is a String.
                    values.put(key, json.optString(key));
                }
                return Tasks.forResult(new ConfigFetchResult(0, fetchTime, values));
            } finally {
                // disconnect runs on every path out of the inner try, before the outer catch wraps
                // any exception.
                connection.disconnect();
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
