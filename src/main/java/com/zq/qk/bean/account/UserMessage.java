/*
 * User message response: data wraps a list of Message entries, each a set of strings for sender,
 * recipient, title, content and status.
 */
package com.zq.qk.bean.account;

import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

public class UserMessage extends BaseResponseTemp {




    public Data data;

    public class Data {
        public List<Message> list;

    }

    /**
     * Every Message field, including id, ct and mt, is a String, so a caller that needs a number
     * or a time must parse it.
     */
    public class Message {
        public String status;
        public String title;
        public String to_user;
        public String content;
        public String ct;
        public String mt;
        public String id;
        public String from_user;
    }
}
