/*
 * Ties a Runnable to a CancellationToken; closing it unregisters itself from the token once, under
 * its own lock, and drops both references.
 */
package app.task;

import java.io.Closeable;

public class CancellationRegistration
    implements Closeable
{

    private Runnable action;
    private boolean closed;
    private Object lock;
    private CancellationToken token;

    CancellationRegistration(CancellationToken cancellationtoken, Runnable runnable)
    {
        lock = new Object();
        token = cancellationtoken;
        action = runnable;
    }

    @Override
    public void close()
    {
        synchronized(lock)
        {
            // The closed flag turns repeated close calls into no-ops, so unregister runs at most
            // once.
            if(!closed)
            {
                closed = true;
                token.unregister(this);
                token = null;
                action = null;
            }
            return;
        }
    }
}
