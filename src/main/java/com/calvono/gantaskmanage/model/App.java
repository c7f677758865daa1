/*
 * Plain data holder pairing a name with a list of Client objects through getters and setters; both
 * stay null until set.
 */
package com.calvono.gantaskmanage.model;

import java.util.List;

public class App {
    private String name;
    private List<Client> clients;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Client> getClients() {
        return clients;
    }

    public void setClients(List<Client> clients) {
        this.clients = clients;
    }
}
