/*
 * Immutable holder for one playlist's data string, name and integer id, all set once in the
 * constructor and exposed only through getters.
 */
package com.welrivex.brushdj.models;

/**
 * Model for saving information each playlist
 */
public class Playlist
{
    private final String data;
    private final String name;
    private final int id;

    /**
     * Arguments are stored exactly as passed, with no null or range checks.
     */
    public Playlist(String data, String name, int id)
    {
        this.data = data;
        this.name = name;
        this.id = id;
    }

    public String getData()
    {
        return data;
    }

    public String getName()
    {
        return name;
    }

    public int getId()
    {
        return id;
    }
}
