package de.lanvivex.club.domain.mappers

import app.model.Article
import de.lanvivex.club.data.models.remote.ArticleAPI

object ArticleMapper {

  /**
   * Преобразует [ArticleAPI] в [Article].
   *
   * @param remote DTO с данными с бэкенда.
   * @return Доменная модель артикула.
   */
  fun fromApi(remote: ArticleAPI): Article {
    // The specification list is joined with ", ", so ["A", "B"] becomes "A, B". A null or empty
    // list becomes "".
    return Article(
      id = remote.id,
      title = remote.title,
      brand = remote.brand,
      article = remote.article,
      viscosity = remote.viscosity,
      type = remote.type,
      typeAlias = remote.typeAlias,
      specification = remote.specification?.joinToString(", ").orEmpty(),
    )
  }

}
