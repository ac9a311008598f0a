/* Stand-in for Play services' Task: an already completed task holding a result or a failure. */
package com.google.android.gms.tasks;

public class Task<TResult>
{
    final TResult result;
    final Exception failure;

    public Task(TResult result, Exception failure)
    {
        this.result = result;
        this.failure = failure;
    }

    /** The result, or the failure thrown as exceptionType (other failures as a RuntimeException). */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X
    {
        if (failure == null)
            return result;
        if (exceptionType.isInstance(failure))
            throw exceptionType.cast(failure);
        throw new RuntimeException(failure);
    }
}
