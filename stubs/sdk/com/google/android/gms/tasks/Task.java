// Stand-in for a Play services Task that is already complete (with a result or an error).
package com.google.android.gms.tasks;

public class Task<T> {

    private final T result;
    private final Exception error;

    public Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public <X extends Throwable> T getResult(Class<X> errorType) throws X {
        if (error != null) {
            if (errorType.isInstance(error)) {
                throw errorType.cast(error);
            }
            // Google's Task throws RuntimeExecutionException here instead.
            throw new IllegalStateException(error);
        }
        return result;
    }
}
