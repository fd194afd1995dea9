// Stand-in for FML's loader: finds each mod by its META-INF/neoforge.mods.toml, constructs it, registers its
// @EventBusSubscriber classes and runs the start-up events in the game's order.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class ModLoader {
    /** One mod bus serves every mod. */
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final List<ModContainer> MODS = new ArrayList<>();
    private static final Map<String, List<Method>> HEAD_INJECTIONS = new HashMap<>();

    private ModLoader() {}

    /** Ends with the server's start: its commands are registered on the given dispatcher. */
    public static void load(Commands commands) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Language.load("minecraft");
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Config toml;
            try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                toml = new TomlParser().parse(in);
            }
            // Only the first [[mods]] entry is read, so a file that declares several mods gives
            // one container, unlike FML, which loads each entry.
            String modId = toml.<List<Config>>get("mods").get(0).get("modId");
            for (Config mixins : toml.<List<Config>>getOrElse("mixins", List.of())) applyMixins(mixins.get("config"), loader);
            ModContainer container = new ModContainer(modId);
            MODS.add(container);
            Language.load(modId);
            for (String name : classNames(url)) {
                Class<?> c = Class.forName(name, false, loader);
                if (c.isAnnotationPresent(Mod.class)) construct(c, container);
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                // The stand-in runs as a client with its integrated server, so client and common subscribers load.
                if (sub != null && List.of(sub.value()).contains(Dist.CLIENT))
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? MOD_BUS : NeoForge.EVENT_BUS).register(c);
            }
        }
        for (Registry<?> registry : BuiltInRegistries.ALL) MOD_BUS.post(new RegisterEvent(registry));
        MOD_BUS.post(new RegisterCapabilitiesEvent());
        for (ModContainer mod : MODS) mod.configs.forEach((file, spec) -> spec.load(FMLPaths.CONFIGDIR.get().resolve(file)));
        MOD_BUS.post(new FMLCommonSetupEvent()).runWork();
        MOD_BUS.post(new FMLClientSetupEvent()).runWork();
        MOD_BUS.post(new RegisterKeyMappingsEvent());
        MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** Stand-in for Mixin's weaving: the stand-in method calls this first, and each HEAD @Inject on it runs. */
    public static void injectHead(Object target, String method, Object... args) {
        // Handlers are found by the object's exact class, so one aimed at a superclass never runs
        // for a subclass instance, unlike woven Mixin code, which is inherited.
        for (Method m : HEAD_INJECTIONS.getOrDefault(target.getClass().getName() + "." + method, List.of())) {
            Object[] all = Arrays.copyOf(args, args.length + 1);
            // The callback is never cancellable here, so a handler cannot stop the method as a
            // cancellable Mixin injection can.
            all[args.length] = new CallbackInfo(method, false);
            try {
                // The handler runs on a new instance of the mixin class, not on the target, unlike
                // Mixin, where the merged method sees the target as this.
                m.invoke(m.getDeclaringClass().getDeclaredConstructor().newInstance(), all);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Reads each mixin class of the config from its bytecode (@Mixin is not kept at run time). */
    @SuppressWarnings("unchecked")
    private static void applyMixins(String config, ClassLoader loader) throws Exception {
        JsonObject json;
        try (InputStreamReader in = new InputStreamReader(loader.getResourceAsStream(config), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (String side : List.of("mixins", "client")) {
            for (JsonElement e : json.has(side) ? json.getAsJsonArray(side) : new JsonArray()) {
                String name = json.get("package").getAsString() + "." + e.getAsString();
                ClassNode node = new ClassNode();
                try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                List<Type> targets = (List<Type>) value(annotation(node.invisibleAnnotations, node.visibleAnnotations, Mixin.class), "value");
                for (MethodNode mn : node.methods) {
                    AnnotationNode inject = annotation(mn.invisibleAnnotations, mn.visibleAnnotations, Inject.class);
                    // Injections at any point other than HEAD are dropped.
                    if (inject == null || !"HEAD".equals(value(((List<AnnotationNode>) value(inject, "at")).get(0), "value"))) continue;
                    Method method = Arrays.stream(Class.forName(name, true, loader).getDeclaredMethods()).filter(m -> m.getName().equals(mn.name)).findFirst().orElseThrow();
                    for (String selector : (List<String>) value(inject, "method")) {
                        // The descriptor is cut from the selector, so every overload of that name
                        // gets the handler, unlike Mixin, which matches a given descriptor.
                        for (Type t : targets) HEAD_INJECTIONS.computeIfAbsent(t.getClassName() + "." + selector.replaceAll("\\(.*", ""), k -> new ArrayList<>()).add(method);
                    }
                }
            }
        }
    }

    private static AnnotationNode annotation(List<AnnotationNode> invisible, List<AnnotationNode> visible, Class<?> type) {
        for (List<AnnotationNode> list : Arrays.asList(invisible, visible)) {
            if (list != null) for (AnnotationNode a : list) if (a.desc.equals(Type.getDescriptor(type))) return a;
        }
        return null;
    }

    private static Object value(AnnotationNode a, String key) {
        for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return null;
    }

    private static void construct(Class<?> modClass, ModContainer container) throws Exception {
        // Takes the first public constructor and passes null for any parameter it cannot fill,
        // whereas FML rejects such a constructor.
        Constructor<?> ctor = modClass.getConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> p = ctor.getParameterTypes()[i];
            args[i] = p == IEventBus.class ? MOD_BUS : p == ModContainer.class ? container : p == Dist.class ? Dist.CLIENT : null;
        }
        ctor.newInstance(args);
    }

    /** The classes in the jar or folder that holds the mods.toml. */
    private static List<String> classNames(URL toml) throws Exception {
        Stream<String> files;
        if (toml.openConnection() instanceof JarURLConnection jar) {
            files = jar.getJarFile().stream().map(e -> e.getName());
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> walk = Files.walk(root)) {
                files = walk.map(p -> root.relativize(p).toString().replace('\\', '/')).toList().stream();
            }
        }
        return files.filter(f -> f.endsWith(".class") && !f.contains("module-info"))
                .map(f -> f.substring(0, f.length() - 6).replace('/', '.')).sorted().toList();
    }
}
