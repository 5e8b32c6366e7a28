# Layout for ActivityWrapper.LoadLayout: name WrapperType parent left top width height [hidden] [color=AARRGGBB]; sizes in dip or N%x / N%y
pnHG PanelWrapper - 0 0 100%x 100%y color=FF4F5B97
svMenue HorizontalScrollViewWrapper pnHG 0 50 100%x 50
lblNoData LabelWrapper - 10 120 95%x 60 hidden color=FFD3D3D3
