package com.ibm.wstk.service.util;

import com.ibm.uddi.util.CategoryBag;

/**
 * The categories of a service provider, service or service interface.
 */
public class CategoryList
{
    protected CategoryBag categoryBag = null;

    public CategoryList(CategoryBag categoryBag)
    {
        this.categoryBag = categoryBag;
    }

    public CategoryBag getCategoryBag()
    {
        return categoryBag;
    }
}
