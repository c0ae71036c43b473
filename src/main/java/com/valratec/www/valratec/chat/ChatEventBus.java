/*
 * Event object holding one public boolean flag, which the constructor sets.
 */
package com.valratec.www.valratec.chat;

public class ChatEventBus {
    public boolean theMessageCome;

    public ChatEventBus(boolean theMessageCome){
        this.theMessageCome = theMessageCome;
    }
}
