package com.welrivex.brushdj.models;

/**
 * Model for saving information about each music track: either a file on the device (data is its
 * path or content URI, album its MediaStore album id) or music bundled with the app (a raw
 * resource id, no album).
 */
public class Track
{
    private static final String ALBUM_ART_URI = "content://media/external/audio/albumart/";

    private final String artist;
    private final String data;
    private final String title;
    private final Long album;
    private final int resource;

    /**
     * A track on the device
     */
    public Track(String artist, String data, String title, long albumId)
    {
        this.artist = artist;
        this.data = data;
        this.title = title;
        this.album = albumId;
        this.resource = 0;
    }

    /**
     * A track bundled with the app as a raw resource
     */
    public Track(String artist, int rawResId, String title)
    {
        this.artist = artist;
        this.data = null;
        this.title = title;
        this.album = null;
        this.resource = rawResId;
    }

    public String getArtist()
    {
        return artist;
    }

    public String getData()
    {
        return data;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Null for bundled tracks, which have no MediaStore album.
     */
    public Long getAlbum()
    {
        return album;
    }

    /**
     * 0 for tracks on the device.
     */
    public int getResource()
    {
        return resource;
    }

    /**
     * The album art URI of a device track, null for bundled tracks.
     */
    public String getImage()
    {
        if (album == null) return null;
        return ALBUM_ART_URI + album;
    }
}
