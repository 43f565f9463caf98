// Stand-in for Architectury's DeferredRegister: entries are created in the game's registries when the
// loader fires registration, in the order that the registers were registered.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredRegister<T> {
    private static final List<DeferredRegister<?>> PENDING = new ArrayList<>();

    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final Map<RegistrySupplier<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(ResourceLocation.fromNamespaceAndPath(modId, id));
        entries.put(entry, supplier);
        return entry;
    }

    public void register() {
        PENDING.add(this);
    }

    /** The loader's registration: creates every entry of the registered registers. */
    public static void registerPending() {
        for (DeferredRegister<?> register : PENDING) register.createEntries();
        PENDING.clear();
    }

    @SuppressWarnings("unchecked")
    private void createEntries() {
        Registry<T> registry = BuiltInRegistries.get(key);
        entries.forEach((entry, supplier) -> {
            T value = registry.register(entry.getId(), supplier.get());
            ((RegistrySupplier<T>) entry).set(value);
        });
    }
}
