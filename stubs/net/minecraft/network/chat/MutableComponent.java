// Stand-in for Minecraft's MutableComponent: a literal or a translation key with its arguments.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
    private final String text;
    private final Object[] args;
    private final boolean translatable;

    MutableComponent(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    /** Fills %s and %1$s with the arguments, a component argument by its own text; %% is a percent sign. */
    @Override
    public String getString() {
        if (!translatable) return text;
        Matcher m = ARGUMENT.matcher(Language.getInstance().getOrDefault(text));
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement = "%";
            if (!m.group().equals("%%")) {
                int index = m.group(1) == null ? next++ : Integer.parseInt(m.group(1)) - 1;
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        return m.appendTail(sb).toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
