// Stand-in for the JcPlayer audio player library (com.example.jean.jcplayer): one track of a
// playlist, a title and the URL it is played from. The getters are read by view.JcPlayerView.
package com.example.jean.jcplayer.model;

public class JcAudio {

    private final String title;
    private final String path;

    private JcAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public static JcAudio createFromURL(String title, String url) {
        return new JcAudio(title, url);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
