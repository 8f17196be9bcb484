package com.example.dudumall.bean;

import java.util.List;

/**
 * The professions a new user picks from: {"status", "object": [names]}.
 */
public class SelectProfeBean {

    private List<String> object;

    public List<String> getObject() {
        return object;
    }
}
