// Stand-in for the NIM SDK (IM and call service, not served): IM status observers. The deliver* methods are the
// server's side (a test drives them); each event reaches the observers on the main looper, never inside observe*().
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AuthServiceObserver {
    private final Set<Observer<StatusCode>> statusObservers = new LinkedHashSet<>();
    private final Set<Observer<List<OnlineClient>>> clientObservers = new LinkedHashSet<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) statusObservers.add(observer); else statusObservers.remove(observer);
    }

    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        if (register) clientObservers.add(observer); else clientObservers.remove(observer);
    }

    /** The status changes at once; the observers hear of it on the main looper. */
    public void deliverOnlineStatus(StatusCode code) {
        NIMClient.setStatus(code);
        NIMClient.deliver(statusObservers, code);
    }

    public void deliverOtherClients(List<OnlineClient> clients) {
        NIMClient.deliver(clientObservers, clients);
    }
}
