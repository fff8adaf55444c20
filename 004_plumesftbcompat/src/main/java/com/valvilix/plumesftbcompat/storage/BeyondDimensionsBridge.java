/*
 * Lets quest code see and take items held in Beyond Dimensions storage by binding that mod's API
 * through method handles looked up by class name on first use, so the mod stays optional. create()
 * builds one shared instance. getStorages gathers every storage a player can reach: his own net,
 * the nets bound to net items in his main inventory, and handlers remembered from menus he opened.
 * collect and extractMatching then walk the live entry list of each storage. rememberOpenMenu
 * fills a per-player registry that stays until forget or forgetAll empties it.
 */
package com.valvilix.plumesftbcompat.storage;

import com.valvilix.plumesftbcompat.PlumesFTBCompat;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Beyond Dimensions 维度网络物品仓库桥接 —— 纯反射, 编译期不依赖其 jar。
 *
 * 作用路径:
 *   NetedItem.getNet(ItemStack) / DimensionsNet.getNetFromPlayer(Player)
 *   → DimensionsNet.getUnifiedStorage() → IStackHandler.getStorage() 即 List<KeyAmount>
 *   逐条读 key()/amount() 得到物品与数量; 真实取出走 IStackHandler.extract(IStackKey, long, boolean)。
 *
 * 每次调用都重新读 getStorage(), 不缓存快照, 网络里物品变了结果也跟着变。
 *
 * 若 Beyond Dimensions 不在场或 API 改动, create() 内部捕获 Throwable 返回 null, StorageBridges 跳过它。
 */
public final class BeyondDimensionsBridge implements StorageBridge {
    /**
     * These names are resolved with Class.forName in createInstance, and a single missing one
     * makes the whole bind fail.
     */
    private static final String NETED_ITEM_CLASS = "com.wintercogs.beyonddimensions.common.item.NetedItem";
    private static final String NET_CLASS = "com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet";
    private static final String STORAGE_CLASS = "com.wintercogs.beyonddimensions.api.dimensionnet.UnifiedStorage";
    private static final String HANDLER_CLASS = "com.wintercogs.beyonddimensions.api.storage.handler.IStackHandler";
    private static final String KEY_AMOUNT_CLASS = "com.wintercogs.beyonddimensions.api.storage.key.KeyAmount";
    private static final String ITEM_STACK_KEY_CLASS = "com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey";
    private static final String ABSTRACT_HANDLER_CLASS = "com.wintercogs.beyonddimensions.api.storage.handler.impl.AbstractUnorderedStackHandler";

    /**
     * lazy 单例。绑定失败时保持 null, 下次 create() 会再尝试一次反射。
     */
    private static BeyondDimensionsBridge instance;

    /**
     * NetedItem class, used by getStorages to pick which inventory stacks may carry a net binding
     * before getNetFromStack is called on them.
     */
    private final Class<?> netedItemClass;
    /** IStackHandler 接口。 */
    private final Class<?> handlerClass;
    /** ItemStackKey: 用来识别并"只处理物品" key, 其余类型的 key 一律跳过。 */
    private final Class<?> itemStackKeyClass;

    /**
     * Static NetedItem.getNet(ItemStack) returning a DimensionsNet; getStorages skips a null
     * result.
     */
    private final MethodHandle getNetFromStack;
    /**
     * Static DimensionsNet.getNetFromPlayer(Player), the player's own net; a null result is
     * skipped.
     */
    private final MethodHandle getNetFromPlayer;
    /**
     * DimensionsNet.getUnifiedStorage(); its result is later passed to getStorage and extract as
     * an IStackHandler.
     */
    private final MethodHandle getUnifiedStorage;
    /** IStackHandler.getStorage(): List<KeyAmount>。 */
    private final MethodHandle getStorage;
    /** KeyAmount.key() 取 IStackKey, KeyAmount.amount() 取 long。 */
    private final MethodHandle keyAccessor;
    /**
     * Also applied to the KeyAmount that extract returns, to read how much was actually removed.
     */
    private final MethodHandle amountAccessor;
    /** ItemStackKey.getReadOnlyStack(): 返回只读 ItemStack。 */
    private final MethodHandle getReadOnlyStack;
    /** IStackHandler.extract(IStackKey, long, boolean)。 */
    private final MethodHandle extract;

    /**
     * 协助注册表: 玩家打开容器 GUI 时缓存其中所有 IStackHandler 引用, 作为额外的仓库来源;
     * 由 forget / forgetAll 清除。
     */
    private final Map<UUID, Set<Object>> recentHandlers = new ConcurrentHashMap<>();

    /** 每个容器类的 IStackHandler 字段扫描结果缓存, 避免逐 GUI 反射扫描。 */
    private final Map<Class<?>, List<Field>> menuFieldCache = new ConcurrentHashMap<>();

    /**
     * Only createInstance calls this, after every handle has been bound, so no handle field is
     * ever null.
     */
    private BeyondDimensionsBridge(
        Class<?> netedItemClass, Class<?> handlerClass, Class<?> itemStackKeyClass,
        MethodHandle getNetFromStack, MethodHandle getNetFromPlayer, MethodHandle getUnifiedStorage,
        MethodHandle getStorage, MethodHandle keyAccessor, MethodHandle amountAccessor,
        MethodHandle getReadOnlyStack, MethodHandle extract
    ) {
        this.netedItemClass = netedItemClass;
        this.handlerClass = handlerClass;
        this.itemStackKeyClass = itemStackKeyClass;
        this.getNetFromStack = getNetFromStack;
        this.getNetFromPlayer = getNetFromPlayer;
        this.getUnifiedStorage = getUnifiedStorage;
        this.getStorage = getStorage;
        this.keyAccessor = keyAccessor;
        this.amountAccessor = amountAccessor;
        this.getReadOnlyStack = getReadOnlyStack;
        this.extract = extract;
    }

    /** 返回 null 表示 Beyond Dimensions 不在场或反射绑定失败(与 "未安装" 同等对待)。 */
    public static BeyondDimensionsBridge create() {
        // After one bind succeeds, the same instance is returned for good; while binding fails,
        // every call repeats the reflection and logs the warning again, including the calls from
        // StorageBridges.rememberOpenMenu, forget and forgetAll.
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    private static BeyondDimensionsBridge createInstance() {
        try {
            // A missing class throws ClassNotFoundException, and the catch below turns it into a
            // null result.
            Class<?> netedItem = Class.forName(NETED_ITEM_CLASS);
            Class<?> netClass = Class.forName(NET_CLASS);
            Class<?> storage = Class.forName(STORAGE_CLASS);
            Class<?> handler = Class.forName(HANDLER_CLASS);
            // 实现类只确认存在; extract 在 IStackHandler 上 findVirtual。
            Class.forName(ABSTRACT_HANDLER_CLASS);
            Class<?> keyAmount = Class.forName(KEY_AMOUNT_CLASS);
            Class<?> stackKey = Class.forName(ITEM_STACK_KEY_CLASS);
            // KeyAmount.key() 的返回类型是 IStackKey。
            Class<?> iStackKey = Class.forName("com.wintercogs.beyonddimensions.api.storage.key.IStackKey");

            // publicLookup resolves only public members of public classes, and each methodType
            // must match the declared signature exactly, otherwise NoSuchMethodException is thrown
            // and counted as an API change.
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            MethodHandle getNetFromStack = lookup.findStatic(netedItem, "getNet",
                MethodType.methodType(netClass, ItemStack.class));
            MethodHandle getNetFromPlayer = lookup.findStatic(netClass, "getNetFromPlayer",
                MethodType.methodType(netClass, Player.class));
            MethodHandle getUnifiedStorage = lookup.findVirtual(netClass, "getUnifiedStorage",
                MethodType.methodType(storage));
            // The declared return type is raw List; its elements are KeyAmount objects, read
            // through keyAccessor and amountAccessor.
            MethodHandle getStorage = lookup.findVirtual(handler, "getStorage",
                MethodType.methodType(List.class));
            MethodHandle keyAccessor = lookup.findVirtual(keyAmount, "key",
                MethodType.methodType(iStackKey));
            MethodHandle amountAccessor = lookup.findVirtual(keyAmount, "amount",
                MethodType.methodType(long.class));
            MethodHandle getReadOnlyStack = lookup.findVirtual(stackKey, "getReadOnlyStack",
                MethodType.methodType(ItemStack.class));
            // extract 定义在 IStackHandler 接口上, 从接口调, 不用解析实现类的具体方法。
            MethodHandle extract = lookup.findVirtual(handler, "extract",
                MethodType.methodType(keyAmount, iStackKey, long.class, boolean.class));

            PlumesFTBCompat.LOGGER.info("[{}] Beyond Dimensions reflection bridge ready", "plumes_ftb_compat");
            return new BeyondDimensionsBridge(
                netedItem, handler, stackKey,
                getNetFromStack, getNetFromPlayer, getUnifiedStorage, getStorage,
                keyAccessor, amountAccessor, getReadOnlyStack, extract
            );
        } catch (Throwable t) {
            // 绑定失败(类/方法找不到) = Beyond Dimensions 不在场或改了 API。
            // 吞掉, 不让 NoClassDefFoundError 等逸出到调用方。
            PlumesFTBCompat.LOGGER.warn(
                "[{}] Beyond Dimensions not found or API changed, its storage will not be visible to quest tasks ({})",
                "plumes_ftb_compat", t.toString());
            return null;
        }
    }

    /**
     * 玩家打开一个容器 GUI 时, 反射缓存其中所有 IStackHandler 引用。
     */
    public void rememberOpenMenu(UUID playerId, AbstractContainerMenu menu) {
        // The field list comes from the per-class cache; only the values are read from this
        // particular menu instance.
        for (Field field : findStorageFields(menu.getClass())) {
            try {
                Object handler = field.get(menu);
                // The set is built on identity, so a handler reached through two fields or two
                // menus is stored once whatever its equals() says.
                if (handler != null && handlerClass.isInstance(handler)) {
                    recentHandlers.computeIfAbsent(playerId,
                            k -> Collections.newSetFromMap(new IdentityHashMap<>())).add(handler);
                }
            } catch (Throwable ignored) {
                // 读字段失败, 跳过即可
            }
        }
    }

    /** menuClass 上所有类型为 IStackHandler 的字段 (含继承链 + 各种访问修饰符), 首次扫描后缓存,
     *  再次扫描不重做反射。 */
    private List<Field> findStorageFields(Class<?> menuClass) {
        // computeIfAbsent caches the scan per menu class, and an empty result is cached too, so a
        // menu without handlers costs only a map lookup from then on.
        return menuFieldCache.computeIfAbsent(menuClass, cls -> {
            List<Field> found = new ArrayList<>();
            // Walking superclasses finds handlers declared in parent menu classes; the loop stops
            // before Object.
            for (Class<?> c = menuClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (handlerClass.isAssignableFrom(field.getType())) {
                        // Needed so rememberOpenMenu can read private or protected fields with
                        // field.get.
                        field.setAccessible(true);
                        found.add(field);
                    }
                }
            }
            return found;
        });
    }

    /** 清出对应玩家的协助注册表, 防 handler 引用累积。 */
    public void forget(UUID playerId) {
        // ConcurrentHashMap.remove(null) throws NullPointerException, hence the guard.
        if (playerId != null) {
            recentHandlers.remove(playerId);
        }
    }

    /** 全量清出协助注册表。 */
    public void forgetAll() {
        recentHandlers.clear();
    }

    /**
     * Only ItemStackKey entries count as items; entries with any other key class are skipped by
     * collect and extractMatching.
     */
    private boolean isItemEntry(Object key) {
        return key != null && itemStackKeyClass.isInstance(key);
    }

    /**
     * A failed call yields ItemStack.EMPTY, which both callers treat as an entry to skip.
     */
    private ItemStack readOnlyStack(Object stackKey) {
        try {
            return (ItemStack) getReadOnlyStack.invoke(stackKey);
        } catch (Throwable ignored) {
            return ItemStack.EMPTY;
        }
    }

    /** 玩家当前能接触到的 Beyond Dimensions 仓库: (1) getNetFromPlayer 返回的网络; (2) 他主背包里
     *  所有 NetedItem 物品各自绑定的网络; (3) recentHandlers 里他开过的 GUI 中的 IStackHandler。
     *  三者按引用去重。 */
    private List<Object> getStorages(ServerPlayer player) {
        // Identity set: the same storage object reached as the primary net, through a carried
        // item, or from a remembered menu is scanned only once, while distinct objects are all
        // kept.
        Set<Object> storages = Collections.newSetFromMap(new IdentityHashMap<>());
        // (1) 玩家主网, 返回非 null 才用。
        try {
            Object primary = getNetFromPlayer.invoke(player);
            if (primary != null) storages.add(getUnifiedStorage.invoke(primary));
        } catch (Throwable ignored) {
            // 取网络失败, 这里跳过
        }
        // (2) 携带的每个网络物品各自的 net。逐物品 try, 某个坏物品不会抑制其余物品。
        for (ItemStack carried : player.getInventory().items) {
            // Checking the item class first means getNet is only called on stacks that are net
            // items.
            if (carried.isEmpty() || !netedItemClass.isInstance(carried.getItem())) continue;
            try {
                Object net = getNetFromStack.invoke(carried);
                if (net != null) storages.add(getUnifiedStorage.invoke(net));
            } catch (Throwable ignored) {
            }
        }
        // (3) 玩家协助注册表: 他开过的 GUI 中的 IStackHandler 直接读。
        Set<Object> recent = recentHandlers.get(player.getUUID());
        // Remembered handlers are added as they are, without checking whether the menu is still
        // open, until forget removes them.
        if (recent != null) storages.addAll(recent);
        // Only references are snapshotted here; each storage's entries are read later by the
        // caller.
        return new ArrayList<>(storages);
    }

    /**
     * 把玩家可达仓库里的每种物品按数量拷贝一份交给 out, 数量超过 int 上限时截断。
     */
    @Override
    public void collect(ServerPlayer player, Consumer<ItemStack> out) {
        for (Object storage : getStorages(player)) {
            try {
                // The entry list is fetched fresh on every call, so results follow changes in the
                // network.
                List<?> entries = (List<?>) getStorage.invoke(storage);
                for (Object entry : entries) {
                    try {
                        Object key = keyAccessor.invoke(entry);
                        if (!isItemEntry(key)) continue;    // 跳过非物品 key
                        long amount = (long) amountAccessor.invoke(entry);
                        // Zero or negative amounts carry no items and are skipped.
                        if (amount <= 0) continue;
                        ItemStack view = readOnlyStack(key);
                        if (view.isEmpty()) continue;
                        // Example: an entry holding 5,000,000,000 yields a stack of count
                        // 2,147,483,647; copyWithCount makes a new stack, so the read-only view is
                        // never handed to out.
                        int clamped = (int) Math.min(amount, Integer.MAX_VALUE);
                        out.accept(view.copyWithCount(clamped));
                    } catch (Throwable ignored) {
                        // 单条 key/amount 读取失败不应中断整次扫描
                    }
                }
            } catch (Throwable t) {
                // 单个仓库读取失败不打断其余仓库的扫描
            }
        }
    }

    /**
     * 走 IStackHandler.extract(IStackKey, long, boolean), simulate=false, 真实取出。
     */
    @Override
    public long extractMatching(ServerPlayer player, Predicate<ItemStack> matcher, long maxCount) {
        // Running total across all storages; both loops stop once it reaches maxCount.
        long removed = 0L;
        for (Object storage : getStorages(player)) {
            if (removed >= maxCount) break;
            try {
                List<?> entries = (List<?>) getStorage.invoke(storage);
                for (Object entry : entries) {
                    if (removed >= maxCount) break;
                    Object key = keyAccessor.invoke(entry);
                    if (!isItemEntry(key)) continue;    // 跳过非物品 key
                    long available = (long) amountAccessor.invoke(entry);
                    if (available <= 0) continue;
                    ItemStack view = readOnlyStack(key);
                    if (view.isEmpty() || !matcher.test(view)) continue;

                    // Example: maxCount 64, removed 40, entry holds 100, so want = min(100, 24) =
                    // 24.
                    long want = Math.min(available, maxCount - removed);
                    // The false argument turns simulation off, so items really leave the network
                    // here; the returned KeyAmount may hold less than want.
                    Object result = extract.invoke(storage, key, want, false);
                    long actuallyRemoved = (long) amountAccessor.invoke(result);
                    // Adding the actual amount rather than want lets later entries or storages
                    // make up a short extraction. If a later call throws, amounts already added
                    // stay counted and the loop moves to the next storage.
                    removed += actuallyRemoved;
                }
            } catch (Throwable ignored) {
                // 提取失败不重试(可能已部分成功, 重试会双扣)
            }
        }
        return removed;
    }
}
