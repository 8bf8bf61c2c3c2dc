package jaccount.models;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import jutils.Util;

/** The model names of each account; a load hands them to the listener later, on the event thread. */
public class ModelsManager {

    private final Map<String, Set<String>> models = new LinkedHashMap<>();

    public void add(String account, String model) {
        models.computeIfAbsent(account, a -> new LinkedHashSet<>()).add(model);
    }

    public void load(String account, ModelsListener listener) {
        Set<String> loaded = new LinkedHashSet<>(models.getOrDefault(account, Set.of()));
        Util.invokeLater(() -> listener.modelsLoaded(loaded));
    }

    public void loadAll(ModelsListener listener) {
        Set<String> loaded = new LinkedHashSet<>();
        models.values().forEach(loaded::addAll);
        Util.invokeLater(() -> listener.modelsLoaded(loaded));
    }
}
