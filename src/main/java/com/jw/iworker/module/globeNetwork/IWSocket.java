/*
 * Wraps one socket.io client socket. Its handshake query is built from SocketConfig values and its
 * URL comes from preferences, both read when the socket is created. open() clears any old
 * handlers, binds connection, reconnection and named server events to an OnServerResponse
 * callback, and only then connects. release() tears the socket down and nulls it, after which
 * connect() builds a fresh socket from the current settings. Each instance owns its own socket,
 * and getInstance() shares nothing between callers.
 */
package com.jw.iworker.module.globeNetwork;

import android.content.Context;
import android.util.Log;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.util.PreferencesUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

public class IWSocket {

    /**
     * Null when the URL could not be parsed or after release(). open(), disconnect() and
     * isconnected() treat null as nothing to do, while release() throws on it.
     */
    private Socket mSocket;

    private IWSocket() {
        initSocket();
    }

    /**
     * Company id, token and token secret are read once here and fixed into this socket. Picking up
     * changed credentials needs a new socket, which release() followed by connect() provides.
     */
    private void initSocket() {
        Context context = IworkerApplication.getContext();
        try {
            IO.Options opts = new IO.Options();
            // forceNew makes the client build its own manager instead of reusing a cached one for
            // the same URL, so two IWSocket instances never share a connection.
            opts.forceNew = true;
            // Tries WebSocket first and falls back to HTTP long polling.
            opts.transports = new String[]{"websocket", "polling"};
            opts.reconnection = true;
            // A negative timeout keeps the client from scheduling a connect timeout, so a slow
            // connection attempt is not abandoned.
            opts.timeout = -1;

            // If building the query throws, the error is only printed and the socket is still
            // created without a query, because opts.query is assigned only at the end.
            try {
                StringBuffer sb = new StringBuffer();
                sb.append("version=1.0");
                sb.append("&company_id=" + SocketConfig.getCompanyId(context));
                sb.append("&access_token=" + SocketConfig.getToken(context));
                sb.append("&token_secret=" + SocketConfig.getTokenSecret(context));

                String consumerValue = URLEncoder.encode("YOUR_CONSUMER_KEY","UTF-8");
                sb.append("&consumer_key=" + consumerValue);
                sb.append("&consumer_secret=" + "YOUR_CONSUMER_SECRET");
                // Attached to the handshake request that this socket sends to the server.
                opts.query = sb.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }


            String url = PreferencesUtils.getSocketUrl(context);
            mSocket = IO.socket(url, opts);

        } catch (URISyntaxException e) {
            // A malformed URL leaves mSocket null, and open() then silently does nothing.
            e.printStackTrace();
        }

    }

    /**
     * Each call builds a new IWSocket with its own connection, so the caller must keep the
     * returned object in order to release it later.
     */
    public static IWSocket getInstance() {
        return new IWSocket();
    }


    /**
     * Does nothing when mSocket is null. The callback may be null, in which case events are only
     * logged or dropped.
     */
    public void open(final OnServerResponse onServerResponse) throws MalformedURLException {
        if (mSocket != null) {
            // Removing every handler first means a second call to open() with a new callback
            // replaces the old handlers rather than adding a second set that would fire twice.
            mSocket.off();
            mSocket
                    .on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                        @Override
                        public void call(Object... arg0) {
                            Log.v("socket[%s]", Socket.EVENT_CONNECT);
                            if (onServerResponse != null) {
                                onServerResponse.onConnect(arg0);
                            }
                        }
                    })
                    .on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                        @Override
                        public void call(Object... arg0) {
                            Log.v("socket[%s]", Socket.EVENT_DISCONNECT);
                            if (onServerResponse != null) {
                                onServerResponse.onDisconnect(arg0);
                            }
                        }
                    })
                    .on(Socket.EVENT_ERROR, new Emitter.Listener() {
                        @Override
                        public void call(Object... arg0) {
                            // Reads the first argument, so an error event is expected to carry at
                            // least one.
                            Log.v("socket[%s]", arg0[0].toString());
                            if (onServerResponse != null) {
                                onServerResponse.onError(arg0);
                            }
                        }
                    })
                    .on("chatevent", new Emitter.Listener() {
                        @Override
                        public void call(Object... arg0) {
                            // chatevent, red, android_push, company.config and company.org are
                            // server-defined event names, and each is passed to its own callback
                            // with the raw argument array.
                            Log.v("socket [%s]", "chatevent" + arg0[0].toString());
                            if (onServerResponse != null) {
                                onServerResponse.onMessage(arg0);
                            }
                        }
                    })
                    .on("red", new Emitter.Listener() {
                        @Override
                        public void call(Object... arg0) {
                            Log.v("socket [%s]", "red" + arg0[0].toString());
                            if (onServerResponse != null) {
                                onServerResponse.onRed(arg0);
                            }
                        }
                    })
                    .on("android_push", new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            if (onServerResponse != null) {
                                onServerResponse.onAndroidPush(args);
                            }
                        }
                    })
                    .on("company.config", new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            if (onServerResponse != null) {
                                onServerResponse.onBaseConfig(args);
                            }
                        }
                    })
                    .on("company.org", new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            if (onServerResponse != null) {
                                onServerResponse.onOrgChange(args);
                            }
                        }
                    })
                    .on(Socket.EVENT_RECONNECT, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            // The reconnect events come from the automatic reconnection enabled in
                            // initSocket, and each is forwarded one-to-one.
                            if (onServerResponse != null) {
                                onServerResponse.onReconnect(args);
                            }
                        }
                    })

                    .on(Socket.EVENT_RECONNECT_ATTEMPT, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            if (onServerResponse != null) {
                                onServerResponse.onReconnectAttempt(args);
                            }
                        }
                    })

                    .on(Socket.EVENT_RECONNECT_FAILED, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            if (onServerResponse != null) {
                                onServerResponse.onReconnectFailed(args);
                            }

                        }
                    })

                    .on(Socket.EVENT_RECONNECT_ERROR, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            if (onServerResponse != null) {
                                onServerResponse.onReconnectError(args);
                            }
                        }
                    })

                    .on(Socket.EVENT_RECONNECTING, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            if (onServerResponse != null) {
                                onServerResponse.onReconnecting(args);
                            }
                        }
                    });

            // Connecting only after every handler is attached ensures an early connect or error
            // event is not missed.
            mSocket.connect();
        }
    }

    /**
     * Disconnects, drops all handlers, closes, then nulls the field so a later connect() rebuilds
     * from current settings. A second call, or a call on a socket that was never created, throws
     * NullPointerException.
     */
    public void release() {

        if (mSocket == null) {
            throw new NullPointerException("mSocket == null");
        }

        mSocket.disconnect();
        mSocket.off(Socket.EVENT_CONNECT);
        mSocket.off(Socket.EVENT_DISCONNECT);
        mSocket.off(Socket.EVENT_ERROR);
        mSocket.off(Socket.EVENT_MESSAGE);
        mSocket.off();
        mSocket.close();
        mSocket = null;
    }

    /**
     * After release(), this recreates the socket and rereads the settings. The new socket has no
     * handlers until open() is called, and open() also connects.
     */
    public void connect() {

        if (mSocket == null) {
            initSocket();
            mSocket.connect();
        } else {
            mSocket.connect();
        }
    }

    /**
     * Drops the connection but keeps the socket and its handlers, so connect() can reuse them.
     */
    public void disconnect() {

        if (mSocket != null) {
            mSocket.disconnect();
        }
    }

    public boolean isconnected() {
        // A missing socket counts as not connected.
        return mSocket == null ? false : mSocket.connected();
    }
}
