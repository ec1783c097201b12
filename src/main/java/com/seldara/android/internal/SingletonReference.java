package com.seldara.android.internal;

/**
 * Holds one instance, created from the first parameter it is asked with; later parameters are
 * ignored. Thread-safe: the factory runs once.
 */
public final class SingletonReference<T, P>
{
    public interface Factory<T, P>
    {
        T create(P param);
    }

    private final Factory<T, P> mFactory;
    private volatile T mInstance;

    public SingletonReference(Factory<T, P> factory)
    {
        mFactory = factory;
    }

    public T get(P param)
    {
        T instance = mInstance;
        if (instance == null)
        {
            synchronized (this)
            {
                instance = mInstance;
                if (instance == null)
                    mInstance = instance = mFactory.create(param);
            }
        }
        return instance;
    }
}
