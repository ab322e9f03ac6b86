package app.wallpaper2;

import wallpaper.WallpaperRepository;

/**
 * The generated factory of WallpaperViewModel that the components call: each get() builds a new
 * WallpaperViewModel over the repository the provider currently gives.
 */
public final class WallpaperViewModelFactory implements eu.f_2<WallpaperViewModel> {
    private final javax.inject.Provider<WallpaperRepository> wallpaperRepository;

    private WallpaperViewModelFactory(javax.inject.Provider<WallpaperRepository> wallpaperRepository) {
        this.wallpaperRepository = wallpaperRepository;
    }

    public static WallpaperViewModelFactory create(javax.inject.Provider<WallpaperRepository> wallpaperRepository) {
        return new WallpaperViewModelFactory(wallpaperRepository);
    }

    @Override
    public WallpaperViewModel get() {
        return new WallpaperViewModel(wallpaperRepository.get());
    }
}
