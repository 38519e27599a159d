package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the OpenTok video service (com.opentok.android, opentok-android-sdk): its native
 * part is not served and its server can't be had here; only what the app calls. The sessions made
 * with one session id in this process form one room, as the clients of one OpenTok session do:
 * each learns, on the main thread, of its connection, of the streams the others publish and drop,
 * of their audio and video being switched, and of the signals sent to it (a signal to everyone
 * reaches its sender too). No audio or video travels.
 */
public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    public interface StreamPropertiesListener {
        void onStreamHasAudioChanged(Session session, Stream stream, boolean hasAudio);

        void onStreamHasVideoChanged(Session session, Stream stream, boolean hasVideo);
    }

    private static final Map<String, List<Session>> ROOMS = new HashMap<>();
    private static int nextConnection = 1;

    private final String sessionId;
    private final List<Publisher> published = new ArrayList<>();
    private SessionListener sessionListener;
    private SignalListener signalListener;
    private StreamPropertiesListener propertiesListener;
    private Connection connection;

    public Session(Context context, String apiKey, String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    public void setSignalListener(SignalListener signalListener) {
        this.signalListener = signalListener;
    }

    public void setStreamPropertiesListener(StreamPropertiesListener propertiesListener) {
        this.propertiesListener = propertiesListener;
    }

    public void connect(String token) {
        synchronized (ROOMS) {
            if (token == null || token.isEmpty()) {
                post(() -> sessionListener.onError(this, new OpentokError("The token is not valid")));
                return;
            }
            connection = new Connection("connection-" + nextConnection++);
            List<Session> room = ROOMS.computeIfAbsent(sessionId, id -> new ArrayList<>());
            room.add(this);
            post(() -> sessionListener.onConnected(this));
            for (Session other : room) {
                for (Publisher publisher : other.published) {
                    Stream stream = publisher.stream;
                    post(() -> sessionListener.onStreamReceived(this, stream));
                }
            }
        }
    }

    public void disconnect() {
        synchronized (ROOMS) {
            if (connection == null) {
                return;
            }
            for (Publisher publisher : new ArrayList<>(published)) {
                unpublish(publisher);
            }
            ROOMS.get(sessionId).remove(this);
            connection = null;
            post(() -> sessionListener.onDisconnected(this));
        }
    }

    public void publish(Publisher publisher) {
        synchronized (ROOMS) {
            publisher.session = this;
            publisher.stream = new Stream(connection, publisher);
            published.add(publisher);
            Stream stream = publisher.stream;
            post(() -> publisher.getListener().onStreamCreated(publisher, stream));
            for (Session other : others()) {
                post(() -> other.sessionListener.onStreamReceived(other, stream));
            }
        }
    }

    public void unpublish(Publisher publisher) {
        synchronized (ROOMS) {
            if (!published.remove(publisher)) {
                return;
            }
            Stream stream = publisher.stream;
            publisher.stream = null;
            for (Session other : others()) {
                post(() -> other.sessionListener.onStreamDropped(other, stream));
            }
            post(() -> publisher.getListener().onStreamDestroyed(publisher, stream));
        }
    }

    /** Starts receiving a stream: nothing travels, so there is nothing to start. */
    public void subscribe(Subscriber subscriber) {
    }

    /** Sends a signal to every client of the session, this one included. */
    public void sendSignal(String type, String data) {
        sendSignal(type, data, null);
    }

    /** Sends a signal to the client of the given connection only. */
    public void sendSignal(String type, String data, Connection to) {
        synchronized (ROOMS) {
            Connection from = connection;
            if (from == null) {
                return;
            }
            for (Session session : ROOMS.get(sessionId)) {
                if ((to == null || session.connection == to) && session.signalListener != null) {
                    post(() -> session.signalListener.onSignalReceived(session, type, data, from));
                }
            }
        }
    }

    /**
     * What the video service's server does when the app's backend asks it to end a connection:
     * that client is disconnected. Returns false when no such connection is in the session.
     */
    public static boolean forceDisconnect(String sessionId, String connectionId) {
        synchronized (ROOMS) {
            for (Session session : ROOMS.getOrDefault(sessionId, new ArrayList<>())) {
                if (session.connection.getConnectionId().equals(connectionId)) {
                    session.disconnect();
                    return true;
                }
            }
            return false;
        }
    }

    void propertiesChanged(Stream stream, boolean audio, boolean value) {
        synchronized (ROOMS) {
            for (Session other : others()) {
                if (other.propertiesListener == null) {
                    continue;
                }
                post(() -> {
                    if (audio) {
                        other.propertiesListener.onStreamHasAudioChanged(other, stream, value);
                    } else {
                        other.propertiesListener.onStreamHasVideoChanged(other, stream, value);
                    }
                });
            }
        }
    }

    private List<Session> others() {
        List<Session> others = new ArrayList<>(ROOMS.get(sessionId));
        others.remove(this);
        return others;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
