/*
 * Maps the click_action string of an incoming push to one of two known types by a linear search
 * over the constants.
 */
package com.cymelix.notification_services.utils.enums;

/**
 * The push types the service shows, each with the click_action string the server sends for it.
 */
public enum FCMTypeEnum
{
    FRIEND_REQUEST("com.cymelix.football.friend_request"),
    FRIEND_CHALLENGED("com.cymelix.football.friend_challenged");

    private final String clickAction;

    FCMTypeEnum(String clickAction)
    {
        this.clickAction = clickAction;
    }

    /**
     * Returns the type whose click_action equals the given one, or null for null or an unknown one.
     */
    public static FCMTypeEnum fromClickAction(String clickAction)
    {
        for (FCMTypeEnum type : values())
        {
            // equals is called on the constant's string, so a null argument compares false instead
            // of throwing and reaches the null return.
            if (type.clickAction.equals(clickAction))
            {
                return type;
            }
        }
        return null;
    }
}
