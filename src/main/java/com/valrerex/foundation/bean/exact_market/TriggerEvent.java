package com.valrerex.foundation.bean.exact_market;

/**
 * Event name plus options. Readers must check the runtime type of pages before casting it.
 */
public class TriggerEvent {
    public String event;
    public OptionBean option;

    public static class OptionBean {
        // 可能是 string、list<string> 或 map<string,string>
        public Object pages;
    }
}
