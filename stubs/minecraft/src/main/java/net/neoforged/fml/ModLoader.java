// Stand-in for FML's ModLoader: constructs every @Mod class, registers @EventBusSubscriber classes,
// loads the registered configs and fires the setup events.
package net.neoforged.fml;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.neoforge.common.NeoForge;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class ModLoader {
    public static final Path CONFIG_DIR = Paths.get("config");
    private static final List<String> log = new ArrayList<>();

    private ModLoader() {
    }

    /** Every line the loader printed: mods loaded, mixin configs, events fired. */
    public static List<String> log() {
        return log;
    }

    static void print(String line) {
        log.add(line);
        System.out.println("[loader] " + line);
    }

    public static void loadMods() {
        LoadingModList modList = FMLLoader.getLoadingModList();
        List<String[]> mods = new ArrayList<>();
        List<String[]> subscribers = new ArrayList<>();
        for (ModFileInfo file : modList.getModFiles()) {
            file.getMods().forEach(mod -> {
                ModList.get().containers.put(mod.getModId(), new ModContainer(mod.getModId()));
                print("mod loaded: " + mod.getModId() + " " + mod.getVersion());
            });
            scan(file, mods, subscribers);
        }
        modList.getMixinConfigs().forEach(config -> print("mixin config applied: " + config));
        for (String[] mod : mods) {
            construct(mod[0], mod[1]);
        }
        for (String[] subscriber : subscribers) {
            register(subscriber[0], subscriber[1]);
        }
        loadConfigs(false);
    }

    /** Reads every registered config file again, as the game does when one changes. */
    public static void loadConfigs(boolean reload) {
        for (ModContainer container : ModList.get().containers.values()) {
            for (ModConfig config : container.configs) {
                config.load(CONFIG_DIR);
                postModBusEvent(reload ? new ModConfigEvent.Reloading() : new ModConfigEvent.Loading(),
                        container);
            }
        }
    }

    public static <T extends Event & IModBusEvent> void postModBusEvent(T event) {
        ModList.get().containers.values().forEach(c -> c.getEventBus().post(event));
        print("event fired: " + event.getClass().getName());
    }

    private static void postModBusEvent(Event event, ModContainer container) {
        container.getEventBus().post(event);
        print("event fired: " + event.getClass().getName() + " (" + container.getModId() + ")");
    }

    private static void construct(String className, String modId) {
        ModContainer container = ModList.get().containers.get(modId);
        try {
            Class<?> modClass = Class.forName(className);
            Constructor<?> constructor = modClass.getDeclaredConstructors()[0];
            Object[] args = new Object[constructor.getParameterCount()];
            Class<?>[] types = constructor.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                args[i] = types[i] == IEventBus.class ? container.getEventBus()
                        : types[i] == ModContainer.class ? container
                        : types[i] == Dist.class ? FMLEnvironment.dist : null;
            }
            constructor.setAccessible(true);
            constructor.newInstance(args);
            print("constructed " + className);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
    }

    private static void register(String className, String modId) {
        ModContainer container = ModList.get().containers.get(modId);
        try {
            for (Method method : Class.forName(className).getDeclaredMethods()) {
                SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                if (subscribe == null || !Modifier.isStatic(method.getModifiers())) continue;
                @SuppressWarnings("unchecked")
                Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
                IEventBus bus = IModBusEvent.class.isAssignableFrom(type) && container != null
                        ? container.getEventBus() : NeoForge.EVENT_BUS;
                method.setAccessible(true);
                bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), type, event -> {
                    try {
                        method.invoke(null, event);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
            print("registered subscriber " + className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Finds the @Mod and @EventBusSubscriber classes of a mod file without loading them. */
    private static void scan(ModFileInfo file, List<String[]> mods, List<String[]> subscribers) {
        try {
            URI uri = file.getRoot().toURI();
            FileSystem jar = null;
            Path root;
            if (uri.getScheme().equals("jar")) {
                String s = uri.toString();
                jar = FileSystems.newFileSystem(URI.create(s.substring(0, s.indexOf("!/"))), Map.of());
                root = jar.getPath("/");
            } else {
                root = Paths.get(uri);
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path path : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                    try (InputStream in = Files.newInputStream(path)) {
                        new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                            String name;

                            @Override
                            public void visit(int v, int a, String name, String sig, String sup, String[] itf) {
                                this.name = name.replace('/', '.');
                            }

                            @Override
                            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                                boolean isMod = desc.equals("Lnet/neoforged/fml/common/Mod;");
                                if (!isMod && !desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) return null;
                                String[] entry = {name, null};
                                (isMod ? mods : subscribers).add(entry);
                                return new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override
                                    public void visit(String key, Object value) {
                                        // Only the mod id is read here. The dist of a Mod and the
                                        // value of a subscriber are arrays, which reach
                                        // visitArray, not visit. So neither one limits what is
                                        // constructed or registered here, unlike FML, which skips
                                        // classes whose dist list leaves out the running side.
                                        if (key.equals(isMod ? "value" : "modid")) entry[1] = (String) value;
                                    }
                                };
                            }
                        }, ClassReader.SKIP_CODE);
                    }
                }
            }
            if (jar != null) jar.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
