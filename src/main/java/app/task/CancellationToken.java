package app.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registrations of actions to run on cancellation; a registration that is closed takes
 * itself off through unregister.
 */
public class CancellationToken
{
    private final Object lock = new Object();
    private final List<CancellationRegistration> registrations = new ArrayList<CancellationRegistration>();

    void unregister(CancellationRegistration registration)
    {
        synchronized(lock)
        {
            registrations.remove(registration);
        }
    }
}
