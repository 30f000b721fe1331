/*
 * Parses the author name, the ticket exchange credit, the remaining ticket count and the user
 * credit from a JSON object.
 */
package com.sina.anime.bean.vote;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class VoteSoapResultBean implements Parser {

    public String comicAuthor;
    public int exchangeTicketCredit;
    public int lastSysTicketNumber;
    public int userCredit;

    @Override
    public Object parse(Object result, Object... args) throws Exception {

        // getString and getInt throw on a missing or mistyped key, so the parse stops there and
        // any fields after it keep their defaults.
        if (result instanceof JSONObject) {
            JSONObject mData = (JSONObject) result;
            this.comicAuthor = mData.getString("comicAuthor");
            this.exchangeTicketCredit = mData.getInt("exchangeTicketCredit");
            this.lastSysTicketNumber = mData.getInt("lastSysTicketNumber");
            this.userCredit = mData.getInt("userCredit");

        }

        return this;
    }
}
