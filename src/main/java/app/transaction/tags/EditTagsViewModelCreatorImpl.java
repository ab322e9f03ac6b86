package app.transaction.tags;

import eu.d_2;
import eu.f_2;

/**
 * The generated creator of EditTagsViewModel that DaggerEditTagsComponent.java calls: each create() builds a new
 * view model through the factory it wraps.
 */
public final class EditTagsViewModelCreatorImpl implements EditTagsViewModel.EditTagsViewModelCreator {
    private final EditTagsViewModelFactory delegateFactory;

    EditTagsViewModelCreatorImpl(EditTagsViewModelFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public EditTagsViewModel create() {
        return delegateFactory.get();
    }

    /** The creator as the one instance that the component's provider hands out. */
    public static f_2<EditTagsViewModel.EditTagsViewModelCreator> create(EditTagsViewModelFactory delegateFactory) {
        return d_2.a(new EditTagsViewModelCreatorImpl(delegateFactory));
    }
}
