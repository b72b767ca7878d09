/*
 * Stand-in for the com.zsq.eventbus library: one app-wide bus. post() delivers synchronously on the
 * posting thread to every registered object's public one-argument @Subscribe methods whose
 * parameter type accepts the event. Posting or (un)registering while an event is delivered is
 * allowed; an event nobody handles is dropped.
 */
package com.zsq.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BusProvider {

    private static final BusProvider INSTANCE = new BusProvider();

    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();
    private final Map<Class<?>, List<Method>> handlers = new HashMap<Class<?>, List<Method>>();

    public static BusProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        if (indexOf(subscriber) < 0) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        int i = indexOf(subscriber);
        if (i >= 0) {
            subscribers.remove(i);
        }
    }

    public void post(Object event) {
        for (Object subscriber : subscribers) {
            for (Method m : handlersOf(subscriber.getClass())) {
                // Skips subscribers unregistered by an earlier handler of this same event.
                if (m.getParameterTypes()[0].isInstance(event) && indexOf(subscriber) >= 0) {
                    try {
                        m.invoke(subscriber, event);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    private int indexOf(Object subscriber) {
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i) == subscriber) {
                return i;
            }
        }
        return -1;
    }

    private synchronized List<Method> handlersOf(Class<?> type) {
        List<Method> list = handlers.get(type);
        if (list == null) {
            list = new ArrayList<Method>();
            for (Method m : type.getMethods()) {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    list.add(m);
                }
            }
            handlers.put(type, list);
        }
        return list;
    }
}
