// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined with AND. */
public final class ConditionGroup {

    final List<Condition> conditions = new ArrayList<>();

    private ConditionGroup() {
    }

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(Condition condition) {
        conditions.add(condition);
        return this;
    }

    /** The conditions as SQL with ? placeholders, such as "`Id`=?"; empty when there are none. */
    public String getQuery() {
        StringBuilder sql = new StringBuilder();
        for (Condition condition : conditions) {
            sql.append(sql.length() == 0 ? "" : " AND ").append(condition.getQuery());
        }
        return sql.toString();
    }

    /** The arguments for the placeholders of getQuery, in order. */
    public String[] getArguments() {
        List<String> arguments = new ArrayList<>();
        for (Condition condition : conditions) {
            String argument = condition.getArgument();
            if (argument != null) {
                arguments.add(argument);
            }
        }
        return arguments.toArray(new String[0]);
    }
}
