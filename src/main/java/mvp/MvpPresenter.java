package mvp;

import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;

/**
 * A presenter that creates a project and is told when the server has created it.
 */
public interface MvpPresenter extends ProjectRepository.CreateProjectListener {
}
