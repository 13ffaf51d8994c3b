package com.zendarel.miguserver.task;

/**
 * 描述：把 {@link MiguOnAllTaskEndListener} 包装成 {@link XExecutor.OnAllTaskEndListener}.
 * Two wrappers of the same listener are equal, so a new wrapper removes the one that was added.
 */
public class MiguOnAllTakEnd implements XExecutor.OnAllTaskEndListener {

    private final MiguOnAllTaskEndListener listener;

    public MiguOnAllTakEnd(MiguOnAllTaskEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAllTaskEnd() {
        if (listener != null) {
            listener.onAllTaskEnd();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MiguOnAllTakEnd && ((MiguOnAllTakEnd) o).listener == listener;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener);
    }
}
