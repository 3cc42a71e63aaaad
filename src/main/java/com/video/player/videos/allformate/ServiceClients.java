package com.video.player.videos.allformate;

/**
 * Holds one lazily built client per base URL.
 */
public class ServiceClients {
    public static final String primaryUrl = VideoKeys.primaryBaseUrl;
    public static final String secondaryUrl = VideoKeys.secondaryBaseUrl;
    public static f.s primaryClient;
    public static f.s secondaryClient;

    /**
     * Built on the first call and cached in the static field. Later calls return the same
     * instance. There is no locking, so two threads calling at once can each build one.
     */
    public static f.s getSecondaryClient() {
        if (secondaryClient == null) {
            f.s.b builder = new f.s.b();
            builder.b(secondaryUrl);
            builder.a(f.x.a.a.f());
            secondaryClient = builder.d();
        }
        return secondaryClient;
    }

    public static f.s getPrimaryClient() {
        if (primaryClient == null) {
            f.s.b builder = new f.s.b();
            builder.b(primaryUrl);
            builder.a(f.x.a.a.f());
            primaryClient = builder.d();
        }
        return primaryClient;
    }
}
