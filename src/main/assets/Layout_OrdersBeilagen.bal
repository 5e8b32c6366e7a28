# Layout for ActivityWrapper.LoadLayout: name WrapperType parent left top width height [hidden] [color=AARRGGBB]; sizes in dip or N%x / N%y
pnHG PanelWrapper - 0 0 100%x 100%y color=FF4F5B97
lvwBeilagen ListViewWrapper pnHG 0 111 40%x 50%y
lvwSelectedBeilagen ListViewWrapper pnHG 40%x 111 60%x 50%y
