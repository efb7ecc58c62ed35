/*
 * Immutable holder of the id MyAppControl sets at startup.
 */
package models;

/**
 * The user of this install, identified to the server by the device's id.
 */
public class UserInfo {

    private final String uniqueId;

    public UserInfo(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
