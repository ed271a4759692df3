package com.ixtetor.videoModel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixtetor.videoThread.PendingPost;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's event bus. A subscriber's public one-argument methods named onEvent* receive every
 * posted event whose class (or a superclass or interface of it) is the argument type; the
 * suffix of the name picks the thread: onEvent on the posting thread, onEventMainThread on the
 * main thread, onEventBackgroundThread on one background thread, onEventAsync on a pool thread.
 * A call that must change thread is queued as a PendingPost.
 */
public class EventBus {

    private static final String TAG = "EventBus";
    private static volatile EventBus defaultInstance;

    private final Map<Class<?>, List<Subscription>> subscriptionsByEventType = new HashMap<Class<?>, List<Subscription>>();
    private final Map<Object, List<Subscription>> subscriptionsBySubscriber = new HashMap<Object, List<Subscription>>();
    private final Map<Class<?>, List<Class<?>>> eventTypesCache = new HashMap<Class<?>, List<Class<?>>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainPoster = mainHandler::post;
    private final ExecutorService backgroundPoster = Executors.newSingleThreadExecutor();
    private final ExecutorService asyncPoster = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public synchronized void register(Object subscriber) {
        if (subscriptionsBySubscriber.containsKey(subscriber)) {
            return;
        }
        List<Subscription> subscriptions = new ArrayList<Subscription>();
        Set<String> seen = new HashSet<String>();
        for (Class<?> clazz = subscriber.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            String name = clazz.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : clazz.getDeclaredMethods()) {
                ThreadMode mode = threadModeOf(method);
                Class<?>[] params = method.getParameterTypes();
                // A method overridden in a subclass is taken once, from the subclass.
                if (mode == null || !seen.add(method.getName() + ">" + params[0].getName())) {
                    continue;
                }
                method.setAccessible(true);
                Subscription subscription = new Subscription(subscriber, method, params[0], mode);
                subscriptions.add(subscription);
                List<Subscription> byType = subscriptionsByEventType.get(params[0]);
                if (byType == null) {
                    byType = new ArrayList<Subscription>();
                    subscriptionsByEventType.put(params[0], byType);
                }
                byType.add(subscription);
            }
        }
        subscriptionsBySubscriber.put(subscriber, subscriptions);
    }

    private static ThreadMode threadModeOf(Method method) {
        int modifiers = method.getModifiers();
        if (!method.getName().startsWith("onEvent") || !Modifier.isPublic(modifiers)
                || Modifier.isStatic(modifiers) || method.isBridge() || method.isSynthetic()
                || method.getParameterTypes().length != 1) {
            return null;
        }
        String suffix = method.getName().substring("onEvent".length());
        if (suffix.isEmpty()) {
            return ThreadMode.PostThread;
        } else if (suffix.equals("MainThread")) {
            return ThreadMode.MainThread;
        } else if (suffix.equals("BackgroundThread")) {
            return ThreadMode.BackgroundThread;
        } else if (suffix.equals("Async")) {
            return ThreadMode.Async;
        }
        return null;
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscriptionsBySubscriber.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> subscriptions = subscriptionsBySubscriber.remove(subscriber);
        if (subscriptions == null) {
            Log.w(TAG, "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Subscription subscription : subscriptions) {
            subscription.active = false;
            subscriptionsByEventType.get(subscription.eventType).remove(subscription);
        }
    }

    public void post(Object event) {
        List<Subscription> targets = new ArrayList<Subscription>();
        synchronized (this) {
            for (Class<?> type : eventTypesOf(event.getClass())) {
                List<Subscription> subscriptions = subscriptionsByEventType.get(type);
                if (subscriptions != null) {
                    targets.addAll(subscriptions);
                }
            }
        }
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        for (Subscription subscription : targets) {
            switch (subscription.threadMode) {
                case PostThread:
                    invoke(subscription, event);
                    break;
                case MainThread:
                    if (mainThread) {
                        invoke(subscription, event);
                    } else {
                        enqueue(mainPoster, subscription, event);
                    }
                    break;
                case BackgroundThread:
                    if (mainThread) {
                        enqueue(backgroundPoster, subscription, event);
                    } else {
                        invoke(subscription, event);
                    }
                    break;
                case Async:
                    enqueue(asyncPoster, subscription, event);
                    break;
            }
        }
    }

    /** No subscriber asks for sticky events, so a sticky post is delivered as a plain post. */
    public void postSticky(Object event) {
        post(event);
    }

    private List<Class<?>> eventTypesOf(Class<?> eventClass) {
        synchronized (eventTypesCache) {
            List<Class<?>> types = eventTypesCache.get(eventClass);
            if (types == null) {
                types = new ArrayList<Class<?>>();
                for (Class<?> clazz = eventClass; clazz != null; clazz = clazz.getSuperclass()) {
                    addWithInterfaces(types, clazz);
                }
                eventTypesCache.put(eventClass, types);
            }
            return types;
        }
    }

    private static void addWithInterfaces(List<Class<?>> types, Class<?> clazz) {
        if (!types.contains(clazz)) {
            types.add(clazz);
            for (Class<?> face : clazz.getInterfaces()) {
                addWithInterfaces(types, face);
            }
        }
    }

    private void enqueue(Executor poster, Subscription subscription, Object event) {
        final PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        poster.execute(new Runnable() {
            @Override
            public void run() {
                Subscription target = pendingPost.subscription;
                Object pendingEvent = pendingPost.event;
                PendingPost.releasePendingPost(pendingPost);
                if (target.active) {
                    invoke(target, pendingEvent);
                }
            }
        });
    }

    private void invoke(Subscription subscription, Object event) {
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscription.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}
