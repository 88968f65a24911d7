/*
 * Routes events to subscribers by event id. Each id gets its own observable when it is first
 * subscribed to, and notifyEvent passes the payload to every observer registered for that id.
 * Publishing an id that nobody has ever subscribed to does nothing. One shared instance is reached
 * through getInstance.
 */
package com.huawei.netopen.common.utils.eventnotify;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 事件分发管理类
 */
public class EventNotifyManager {
    /**
     * Entries are added only by subscribe and are never removed, so an id whose observers have all
     * unsubscribed keeps an empty observable.
     */
    private final Map<EventId, EventObservable> subscribeMap = new HashMap<>();

    /**
     * 事件通知
     *
     * @param eventId 事件类型
     * @param object  数据对象
     */
    public void notifyEvent(EventId eventId, Object object) {
        EventObservable observable = subscribeMap.get(eventId);
        if (observable != null) {
            observable.notifyObservers(object);
        }
    }

    /**
     * 订阅事件
     *
     * @param eventId  事件类型
     * @param observer 观察者类
     */
    public void subscribe(EventId eventId, Observer observer) {
        EventObservable observable = subscribeMap.get(eventId);
        if (observable == null) {
            observable = new EventObservable();
            subscribeMap.put(eventId, observable);
        }
        observable.addObserver(observer);
    }

    /**
     * 取消事件订阅
     *
     * @param eventId  事件类型
     * @param observer 观察者类
     */
    public void unSubscribe(EventId eventId, Observer observer) {
        EventObservable observable = subscribeMap.get(eventId);
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    private static class EventObservable extends Observable {
        @Override
        public void notifyObservers(Object object) {
            // Observable.notifyObservers calls no one unless the changed flag is set, and it
            // clears the flag afterwards, so the flag must be set on every call.
            setChanged();
            super.notifyObservers(object);
        }
    }

    private EventNotifyManager() {
    }

    public static EventNotifyManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The instance is built when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static class Holder {
        private static final EventNotifyManager INSTANCE = new EventNotifyManager();
    }
}
