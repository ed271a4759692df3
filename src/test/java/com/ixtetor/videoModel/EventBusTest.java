package com.ixtetor.videoModel;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Delivery by the subscriber method's name: posting thread or main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    static class BaseEvent {
    }

    static class ChildEvent extends BaseEvent {
    }

    static class Subscriber {
        volatile Thread postingThreadCall;
        volatile Thread mainThreadCall;
        int mainCalls;

        public void onEvent(ChildEvent event) {
            postingThreadCall = Thread.currentThread();
        }

        public void onEventMainThread(BaseEvent event) {
            mainThreadCall = Thread.currentThread();
            mainCalls++;
        }

        public void onEventUnknownSuffix(ChildEvent event) {
            throw new AssertionError("not a subscriber method");
        }
    }

    private static Thread postFromWorker(final EventBus bus, final Object event) throws InterruptedException {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                bus.post(event);
            }
        });
        worker.start();
        worker.join();
        return worker;
    }

    @Test
    public void workerPostRunsOnEventThereAndOnEventMainThreadOnTheMainLooper() throws Exception {
        EventBus bus = new EventBus();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);

        Thread worker = postFromWorker(bus, new ChildEvent());

        assertSame(worker, subscriber.postingThreadCall);
        assertNull(subscriber.mainThreadCall);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), subscriber.mainThreadCall);
    }

    @Test
    public void mainThreadPostIsDeliveredAtOnceAndOncePerRegistration() {
        EventBus bus = new EventBus();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);
        bus.register(subscriber);

        bus.post(new ChildEvent());

        assertEquals(1, subscriber.mainCalls);
        assertSame(Thread.currentThread(), subscriber.postingThreadCall);
    }

    @Test
    public void unregisterDropsAQueuedMainThreadPost() throws Exception {
        EventBus bus = new EventBus();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);

        postFromWorker(bus, new BaseEvent());
        bus.unregister(subscriber);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, subscriber.mainCalls);
        assertNull(subscriber.postingThreadCall);
    }
}
