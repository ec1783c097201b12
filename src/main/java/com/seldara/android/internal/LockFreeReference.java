package com.seldara.android.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one instance without locking: racing callers may each create one, but only the first one
 * stored is ever handed out.
 */
public final class LockFreeReference<T, P>
{
    private final SingletonReference.Factory<T, P> mFactory;
    private final AtomicReference<T> mInstance = new AtomicReference<>();

    public LockFreeReference(SingletonReference.Factory<T, P> factory)
    {
        mFactory = factory;
    }

    public T get(P param)
    {
        T instance = mInstance.get();
        if (instance == null)
        {
            mInstance.compareAndSet(null, mFactory.create(param));
            instance = mInstance.get();
        }
        return instance;
    }
}
