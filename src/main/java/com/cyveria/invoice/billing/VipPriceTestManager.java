/*
 * Lazy singleton that maps a billing period and discount level to a PriceInfo holding a catalogue
 * index, product id, price and amount. Prices and amounts come from AppPreferences. There are two
 * SKU families: plain ids, and ids ending in "_b". Each family has ORIGINAL, D30 and D40 sets.
 * getPriceInfo builds a fresh SkuSet from current preferences on each call, and isUseNewSku
 * returning false means the plain family is the one served.
 */
package com.cyveria.invoice.billing;

import com.cyveria.invoice.App;
import de.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 内购 价格
 * type优化:    1:旧方案  2:新方案
 */
public class VipPriceTestManager {

    /**
     * Price-state codes; getLocalPriceState returns TYPE_DEFAULT.
     */
    public static final long TYPE_UNKNOWN = -1;
    public static final long TYPE_DEFAULT = 0;
    public static final long TYPE_OLD = 1;
    public static final long TYPE_NEW = 2;

    private static VipPriceTestManager instance;

    /**
     * Filled once in the constructor with values read at that moment; later preference changes do
     * not update these entries.
     */
    private final Map<DiscountType, SkuSet> oldGroup = new HashMap<>();

    private final Map<DiscountType, SkuSet> newGroup = new HashMap<>();

    //原折扣为0，折扣为30%，折扣为40%

    public enum DiscountType {
        ORIGINAL,
        D30,
        D40
    }

    public enum PriceType {
        MONTH,
        YEAR,
        LIFETIME
    }

    private static final String CLOUD_KEY = "t1_price_test01";

    /**
     * Synchronized so concurrent first calls create only one instance; the first call needs
     * App.instance.userPrefs to be ready, since the constructor reads it.
     */
    public static synchronized VipPriceTestManager get() {
        if (instance == null) {
            instance = new VipPriceTestManager();
        }
        return instance;
    }

    private VipPriceTestManager() {
        fetchAndSavePriceStateOnce();
        AppPreferences up = App.instance.userPrefs;
        //旧自然量
        oldGroup.clear();
        newGroup.clear();
        // Each SkuSet takes three catalogue indexes (month, year, lifetime), then three product
        // ids, three prices and three amounts, in that order.
        addOldGroups(DiscountType.ORIGINAL, new SkuSet(0, 1, 2, "vip_monthly_1month_sales", "vip_yearly", "vip_lifetime",
                up.originalMonthlyPrice(), up.originalYearlyPrice(), up.originalLifetimePrice(),
                up.originalMonthlyAmount(), up.originalYearlyAmount(), up.originalLifetimeAmount()));
        addOldGroups(DiscountType.D30, new SkuSet(5, 6, 7, "vip_monthly_sales", "vip_yearly_sales", "vip_lifetime_sales",
                up.getMonthSalePrice(),
                up.getYearlySalePrice(),
                up.getInAppSalePrice(),
                up.sale30MonthlyAmount(), up.sale30YearlyAmount(), up.sale30LifetimeAmount()));
        addOldGroups(DiscountType.D40, new SkuSet(16, 17, 18, "vip_monthly_sale6", "vip_yearly_sale6", "vip_lifetime_sale6",
                up.getMonthSale6Price(),
                up.getYearlySale6Price(),
                up.getInAppSale6Price(),
                up.sale40MonthlyAmount(), up.sale40YearlyAmount(), up.sale40LifetimeAmount()));
        addNewGroups(DiscountType.ORIGINAL, new SkuSet(28, 29, 30, "vip_monthly_1month_sales_b", "vip_yearly_b", "vip_lifetime_b",
                up.newMonthlyPrice(), up.newYearlyPrice(), up.newLifetimePrice(),
                up.newMonthlyAmount(), up.newYearlyAmount(), up.newLifetimeAmount()));
        addNewGroups(DiscountType.D30, new SkuSet(31, 32, 33, "vip_monthly_sales_b", "vip_yearly_sales_b", "vip_lifetime_sales_b",
                up.getMonthlySalesBPrice(),
                up.getYearlySalesBPrice(),
                up.getLifetimeSalesBPrice(),
                up.getNewSaleMonthlyAmount(), up.getNewSaleYearlyAmount(), up.getNewSaleLifetimeAmount()));
        // New-family D40 reuses the ORIGINAL monthly entry (index 28 with the same id, price and
        // amount); only yearly and lifetime differ.
        addNewGroups(DiscountType.D40, new SkuSet(28, 34, 35, "vip_monthly_1month_sales_b", "vip_yearly_sale6_b", "vip_lifetime_sale6_b",
                up.newMonthlyPrice(),
                up.getYearlySale6BPrice(),
                up.getLifetimeSale6BPrice(),
                up.newMonthlyAmount(), up.getNewSale40YearlyAmount(), up.getNewSale40LifetimeAmount()));
    }

    /**
     * Builds a new SkuSet from current preferences on every call rather than reading the maps, so
     * prices saved after construction are picked up.
     */
    private SkuSet getCurrentSkuSet(DiscountType discountType) {
        AppPreferences up = App.instance.userPrefs;

        // Selects the "_b" family only when isUseNewSku is true; otherwise the plain family below
        // is returned.
        if (isUseNewSku()) {
            switch (discountType) {
                case D30:
                    return new SkuSet(31, 32, 33, "vip_monthly_sales_b", "vip_yearly_sales_b", "vip_lifetime_sales_b",
                            up.getMonthlySalesBPrice(),
                            up.getYearlySalesBPrice(),
                            up.getLifetimeSalesBPrice(),
                            up.getNewSaleMonthlyAmount(), up.getNewSaleYearlyAmount(), up.getNewSaleLifetimeAmount());
                case D40:
                    return new SkuSet(28, 34, 35, "vip_monthly_1month_sales_b", "vip_yearly_sale6_b", "vip_lifetime_sale6_b",
                            up.newMonthlyPrice(),
                            up.getYearlySale6BPrice(),
                            up.getLifetimeSale6BPrice(),
                            up.newMonthlyAmount(), up.getNewSale40YearlyAmount(), up.getNewSale40LifetimeAmount());
                case ORIGINAL:
                // ORIGINAL and any other value fall back to the full-price set; a null
                // discountType throws NullPointerException at the switch.
                default:
                    return new SkuSet(28, 29, 30, "vip_monthly_1month_sales_b", "vip_yearly_b", "vip_lifetime_b",
                            up.newMonthlyPrice(), up.newYearlyPrice(), up.newLifetimePrice(),
                            up.newMonthlyAmount(), up.newYearlyAmount(), up.newLifetimeAmount());

            }
        } else {
            switch (discountType) {
                case D30:
                    return new SkuSet(5, 6, 7, "vip_monthly_sales", "vip_yearly_sales", "vip_lifetime_sales",
                            up.getMonthSalePrice(),
                            up.getYearlySalePrice(),
                            up.getInAppSalePrice(),
                            up.sale30MonthlyAmount(), up.sale30YearlyAmount(), up.sale30LifetimeAmount());
                case D40:
                    return new SkuSet(16, 17, 18, "vip_monthly_sale6", "vip_yearly_sale6", "vip_lifetime_sale6",
                            up.getMonthSale6Price(),
                            up.getYearlySale6Price(),
                            up.getInAppSale6Price(),
                            up.sale40MonthlyAmount(), up.sale40YearlyAmount(), up.sale40LifetimeAmount());
                case ORIGINAL:
                // ORIGINAL and any other value give the full-price plain set with indexes 0, 1 and
                // 2.
                default:
                    return new SkuSet(0, 1, 2, "vip_monthly_1month_sales", "vip_yearly", "vip_lifetime",
                            up.originalMonthlyPrice(), up.originalYearlyPrice(), up.originalLifetimePrice(),
                            up.originalMonthlyAmount(), up.originalYearlyAmount(), up.originalLifetimeAmount());
            }
        }

    }

    public void addNewGroups(DiscountType key, SkuSet set) {
        newGroup.put(key, set);
    }

    public void addOldGroups(DiscountType key, SkuSet set) {
        oldGroup.put(key, set);
    }

    public void fetchAndSavePriceStateOnce() {

    }

    public long getLocalPriceState() {
        return TYPE_DEFAULT;
    }

    // The new SKU group is currently not in use
    private boolean isUseNewSku() {
        return false;
    }


    /**
     * Example: (YEAR, D30) with the plain family gives index 6, id vip_yearly_sales,
     * getYearlySalePrice() and sale30YearlyAmount().
     */
    public PriceInfo getPriceInfo(PriceType priceType, DiscountType discountType) {
        SkuSet set = getCurrentSkuSet(discountType);

        PriceInfo priceInfo;
        switch (priceType) {
            case YEAR:
                priceInfo = new PriceInfo(set.yearlyIndex, set.yearlySku, set.yearlyPrice, set.yearlyAmount);
                break;
            case LIFETIME:
                priceInfo = new PriceInfo(set.lifetimeIndex, set.lifetimeSku, set.lifetimePrice, set.lifetimeAmount);
                break;
            case MONTH:
            // MONTH and any other value give the monthly entry; a null priceType throws
            // NullPointerException.
            default:
                priceInfo = new PriceInfo(set.monthlyIndex, set.monthlySku, set.monthlyPrice, set.monthlyAmount);
                break;
        }

        return priceInfo;
    }

}
