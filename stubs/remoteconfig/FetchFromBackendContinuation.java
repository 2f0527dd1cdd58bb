// Stand-in for Firebase Remote Config's fetch-from-backend step of ConfigFetchHandler (not served): with no backend, a fetch with a valid installation finds no updates.
package remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;
import java.util.List;

/**
 * Fails on a failed installation ID or token task, else always reports no backend updates, unlike
 * Remote Config, which fetches configs from the server.
 */
public final class FetchFromBackendContinuation implements Continuation<List<Task<?>>, Task<ConfigFetchHandler.FetchResponse>> {
    private final Task<String> idTask;
    private final Task<InstallationTokenResult> tokenTask;
    private final Date fetchTime;

    public FetchFromBackendContinuation(ConfigFetchHandler handler, Task<String> idTask, Task<InstallationTokenResult> tokenTask, Date fetchTime) {
        this.idTask = idTask;
        this.tokenTask = tokenTask;
        this.fetchTime = fetchTime;
    }

    @Override
    public Task<ConfigFetchHandler.FetchResponse> then(Task<List<Task<?>>> task) {
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new FirebaseException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new FirebaseException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        return Tasks.forResult(ConfigFetchHandler.FetchResponse.forBackendHasNoUpdates(fetchTime));
    }
}
